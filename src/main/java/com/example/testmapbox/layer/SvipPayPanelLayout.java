/*
 * Draws a decorative panel behind the layout's children: a faceted outline with a raised tab at
 * the top centre, filled with a dark diagonal gradient. A rotating sweep-gradient glow and
 * highlight run along the border. onSizeChanged builds the path and shaders for the current size,
 * and onDraw paints four strokes and fills over that path. A ValueAnimator, started on attach or
 * when the window becomes visible and stopped on hide or detach, turns the shared sweep shader
 * through its local matrix. centerX, centerY and shimmerRotation are shared between sizing, the
 * animator and updateShimmerMatrix.
 */
package com.example.testmapbox.layer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public final class SvipPayPanelLayout extends FrameLayout {
    /**
     * One full turn of the shimmer takes this long, and the animator repeats it indefinitely.
     */
    private static final long SHIMMER_DURATION_MS = 3600L;

    /**
     * Rebuilt in onSizeChanged. It stays empty until the view has a positive size, and onDraw
     * skips painting while it is empty.
     */
    private final Path panelPath = new Path();
    private final Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baseBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shimmerMatrix = new Matrix();

    /**
     * One sweep gradient is shared by glowPaint and shimmerPaint, so a single matrix change moves
     * both strokes. It is null until first sizing, which updateShimmerMatrix checks.
     */
    private Shader shimmerShader;
    private ValueAnimator shimmerAnimator;
    private float centerX;
    private float centerY;
    /**
     * Degrees: 0 to 360 while animating, or fixed at 24 when system animators are disabled.
     */
    private float shimmerRotation;

    public SvipPayPanelLayout(Context context) {
        this(context, null);
    }

    public SvipPayPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvipPayPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; without this the panel is never painted.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        panelPaint.setStyle(Paint.Style.FILL);
        baseBorderPaint.setStyle(Paint.Style.STROKE);
        baseBorderPaint.setStrokeWidth(dp(1f));
        baseBorderPaint.setColor(Color.parseColor("#73E6BC70"));
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(dp(8f));
        // Alpha 82 of 255 dims the wide glow stroke to about a third of the shader's intensity.
        glowPaint.setAlpha(82);
        shimmerPaint.setStyle(Paint.Style.STROKE);
        shimmerPaint.setStrokeWidth(dp(1.8f));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // Strokes are centred on the path, so the 8 dp glow extends 4 dp outward, which still fits
        // inside this 7 dp inset.
        float inset = dp(7f);
        float left = inset;
        float top = inset;
        float right = w - inset;
        float bottom = h - inset;
        float notchInsetTop = dp(12f);
        float notchWidth = dp(44f);
        float leftNotchEnd = dp(58f);
        float rightCornerCut = dp(28f);
        float side = dp(40f);
        float bottomCornerCut = dp(26f);
        float bottomRightCornerCut = dp(22f);
        centerX = w / 2f;
        centerY = h / 2f;

        panelPath.reset();
        // Starts at the top-left cut and traces clockwise: the top edge sits 12 dp below the
        // inset, and a raised tab spans centerX ± 44 dp, with slants down to ± 58 dp.
        panelPath.moveTo(left + rightCornerCut, top + notchInsetTop);
        panelPath.lineTo(centerX - leftNotchEnd, top + notchInsetTop);
        panelPath.lineTo(centerX - notchWidth, top);
        panelPath.lineTo(centerX + notchWidth, top);
        panelPath.lineTo(centerX + leftNotchEnd, top + notchInsetTop);
        panelPath.lineTo(right - rightCornerCut, top + notchInsetTop);
        // From (right − 28 dp, top + 12 dp) to (right, top + 40 dp) is 28 dp across and 28 dp
        // down, a 45° cut; the top-left corner mirrors it.
        panelPath.lineTo(right, top + side);
        panelPath.lineTo(right, bottom - bottomCornerCut);
        // The bottom-right cut is 26 dp on each axis and the bottom-left one is 22 dp, so the
        // lower corners differ in size.
        panelPath.lineTo(right - bottomCornerCut, bottom);
        panelPath.lineTo(left + bottomRightCornerCut, bottom);
        panelPath.lineTo(left, bottom - bottomRightCornerCut);
        panelPath.lineTo(left, top + side);
        panelPath.close();

        // The fill runs diagonally from the inset box's top-left to its bottom-right, with colour
        // stops at 0, 0.48 and 1.
        panelPaint.setShader(new LinearGradient(
                left,
                top,
                right,
                bottom,
                new int[]{
                        Color.parseColor("#FF172744"),
                        Color.parseColor("#FF101A34"),
                        Color.parseColor("#FF080E20")
                },
                new float[]{0f, 0.48f, 1f},
                Shader.TileMode.CLAMP
        ));

        // Transparent stops at 0, 0.27 to 0.56, and 1 leave only two lit arcs, near 0.12 to 0.27
        // and 0.64 to 0.73 of the turn, so the border shows two travelling highlights.
        shimmerShader = new SweepGradient(
                centerX,
                centerY,
                new int[]{
                        0x00000000,
                        Color.parseColor("#2977A9FF"),
                        Color.parseColor("#B98FC2FF"),
                        0x00000000,
                        0x00000000,
                        Color.parseColor("#4DFFD98A"),
                        Color.WHITE,
                        Color.parseColor("#FFFFC65A"),
                        0x00000000
                },
                new float[]{0f, 0.12f, 0.18f, 0.27f, 0.56f, 0.64f, 0.685f, 0.73f, 1f}
        );

        glowPaint.setShader(shimmerShader);
        shimmerPaint.setShader(shimmerShader);
        // Reapplies the current angle around the new centre, so resizing mid-animation keeps the
        // shimmer's angle.
        updateShimmerMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wide glow is drawn first so the fill covers its inner half, then the thin base
        // border and the shimmer go on top. Children are drawn after onDraw, above all of this.
        if (!panelPath.isEmpty()) {
            canvas.drawPath(panelPath, glowPaint);
            canvas.drawPath(panelPath, panelPaint);
            canvas.drawPath(panelPath, baseBorderPaint);
            canvas.drawPath(panelPath, shimmerPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmer();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startShimmer();
        } else {
            stopShimmer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmer();
        super.onDetachedFromWindow();
    }

    private void startShimmer() {
        // Attach and visibility changes can both call this; returning here keeps a second animator
        // from stacking on the same rotation.
        if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
            return;
        }
        // When system animations are off (API 26+), the shimmer is frozen at 24° and drawn once
        // instead of animating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled()) {
            shimmerRotation = 24f;
            updateShimmerMatrix();
            invalidate();
            return;
        }
        shimmerAnimator = ValueAnimator.ofFloat(0f, 360f);
        shimmerAnimator.setDuration(SHIMMER_DURATION_MS);
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.addUpdateListener(animation -> {
            // The linear range 0 to 360 over 3600 ms gives 0.1° per ms, so at 1800 ms the rotation
            // is 180°.
            shimmerRotation = (Float) animation.getAnimatedValue();
            updateShimmerMatrix();
            invalidate();
        });
        shimmerAnimator.start();
    }

    private void stopShimmer() {
        if (shimmerAnimator == null) {
            return;
        }
        // Cancelling, removing the listener and nulling the field lets the next startShimmer build
        // a fresh animator, and the old listener no longer invalidates this view.
        shimmerAnimator.cancel();
        shimmerAnimator.removeAllUpdateListeners();
        shimmerAnimator = null;
    }

    private void updateShimmerMatrix() {
        if (shimmerShader == null) {
            return;
        }
        // Rotating about the view centre turns the sweep in place around the panel.
        shimmerMatrix.setRotate(shimmerRotation, centerX, centerY);
        shimmerShader.setLocalMatrix(shimmerMatrix);
    }

    private float dp(float value) {
        // Converts dp to pixels; for example, 8 dp at density 2.75 is 22 px.
        return value * getResources().getDisplayMetrics().density;
    }
}

/*
 * Draws a horizontal slider on top of Slider: a grey track, a filled portion up to the thumb, and
 * a circular thumb positioned by getProgress. Touch handling is left to the superclass, and the
 * view redraws after every touch event.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawingWidthSlider extends Slider {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float density = getResources().getDisplayMetrics().density;

    public DrawingWidthSlider(Context context) {
        this(context, null);
    }

    public DrawingWidthSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#DCE4E3"));
        trackPaint.setStrokeWidth(density * 6f);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setColor(Color.parseColor("#16B8AD"));
        progressPaint.setStrokeWidth(density * 6f);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint.setColor(Color.parseColor("#16B8AD"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 10 dp side inset equals the thumb radius, so the thumb stays within the view at
        // either end.
        float left = density * 10f;
        // On views narrower than 20 dp, right is held at left and the track shrinks to a point.
        float right = Math.max(left, getWidth() - density * 10f);
        float centerY = getHeight() / 2f;
        // Progress is clamped to [0, 1] and mapped onto the track. For example, with left 10,
        // right 110 and ratio 0.25, thumbX is 35.
        float ratio = Math.max(0f, Math.min(1f, getProgress()));
        float thumbX = left + (right - left) * ratio;

        canvas.drawLine(left, centerY, right, centerY, trackPaint);
        canvas.drawLine(left, centerY, thumbX, centerY, progressPaint);
        canvas.drawCircle(thumbX, centerY, density * 10f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The redraw runs after the superclass has handled the event, so the updated progress is
        // what gets drawn.
        boolean handled = super.onTouchEvent(event);
        invalidate();
        return handled;
    }
}

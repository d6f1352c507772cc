/*
 * Draws a round colour swatch: a white disc, a ring whose thickness and colour show whether the
 * swatch is selected, and the chosen colour as an inner disc. Changing the colour or the selection
 * triggers a redraw.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DrawingColorButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int colorValue = 0xffff00ff;

    private final float density = getResources().getDisplayMetrics().density;

    public DrawingColorButton(Context context) {
        this(context, null);
    }

    public DrawingColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        // Gives accessibility services a label for this view, which draws no text of its own.
        setContentDescription("绘图颜色");
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
        invalidate();
    }

    public int getColorValue() {
        return colorValue;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Leaves a 2 dp margin. For example, a 40 × 40 px view at density 1 gets an outer radius
        // of 18.
        float outerRadius = Math.min(getWidth(), getHeight()) / 2f - density * 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((isSelected() ? 3f : 1.3f) * density);
        paint.setColor(Color.parseColor(isSelected() ? "#16B8AD" : "#D8E0DF"));
        // The ring is inset by half its stroke width so its outer edge stays within outerRadius.
        canvas.drawCircle(centerX, centerY, outerRadius - (paint.getStrokeWidth() / 2f), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorValue);
        // The 5 dp inset leaves a white gap between the ring and the colour.
        canvas.drawCircle(centerX, centerY, outerRadius - density * 5f, paint);

        // Translucent or pure white colours would blend into the white disc, so they get a thin
        // grey outline.
        if (Color.alpha(colorValue) < 255 || colorValue == Color.WHITE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.parseColor("#C8D0CF"));
            canvas.drawCircle(centerX, centerY, outerRadius - density * 5f, paint);
        }
    }
}

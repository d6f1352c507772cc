/*
 * SeekBar shown and driven vertically. Measurement and size are swapped so the superclass lays out
 * its track along the view's height, and drawing is rotated to match. Touches map the Y position
 * to progress, with the top as maximum.
 */
package com.example.testmapbox.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 宽高互换，使进度条竖向显示
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing height as width makes the superclass size its track to the view's vertical
        // extent.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        if(getWidth()>0&&getHeight()>0){
            // Re-runs the swapped size pass so the superclass repositions the thumb for the new
            // progress. It is skipped until layout has given the view a size.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            invalidate();
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measures with the specs swapped, then swaps the result back into vertical dimensions.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // After the -90 degree rotation, this shift brings the track back into view, with progress
        // 0 at the bottom.
        c.translate(-getHeight(),0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;

        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                int i = 0;
                // The top edge gives max and the bottom gives 0. With max 100, height 400 and y
                // 100, progress is 100 - 25 = 75.
                i = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(i);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        if (event.getActionMasked()==MotionEvent.ACTION_UP){
            // Up also counts as a click, so click listeners and accessibility see the gesture.
            performClick();
        }
        return true;
    }

}

/*
 * Turns a horizontal touch position into a progress value between 0 and max and reports it to the
 * listener on each press and drag. The class draws nothing itself. Its setters store or clamp a
 * value and then call invalidate, so a drawing subclass redraws.
 */
package com.example.testmapbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向滑动条：进度 0..max，拖动时回调 progressChange；绘制由子类完成
 */
public class Slider extends View {

    public static final int SLIDER = 0;

    private int style = SLIDER;
    private int max = 100;
    private float progress;
    private OnSliderChangeListener onSliderChangeListener;

    public interface OnSliderChangeListener {
        /** @param progress 0..max */
        void progressChange(float progress);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped into 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    /** 当前进度占 max 的比例 0..1 */
    public float getProgress() {
        // A fraction, not the raw value: progress 25 of max 100 gives 0.25. A max of 0 or less
        // gives 0 instead of dividing by it.
        return max > 0 ? progress / max : 0f;
    }

    public void setOnSliderChangeListener(OnSliderChangeListener onSliderChangeListener) {
        this.onSliderChangeListener = onSliderChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over a drag that started here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // With width 400 and x 100 the ratio is 0.25, so progress is 25 when max is 100;
            // touches outside the view clamp to 0 or max.
            float ratio = getWidth() > 0 ? Math.max(0f, Math.min(1f, event.getX() / getWidth())) : 0f;
            progress = ratio * max;
            if (onSliderChangeListener != null) {
                onSliderChangeListener.progressChange(progress);
            }
        }
        // Consuming every event keeps the later MOVE events coming to this view.
        return true;
    }
}

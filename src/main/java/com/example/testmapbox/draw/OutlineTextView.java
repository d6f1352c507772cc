/*
 * Draws text with an outline by painting it twice: first as a stroke in strokeColor, then filled
 * in the normal text colour on top.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;

public class OutlineTextView extends AppCompatTextView {
    private float strokeWidth;
    private int strokeColor;

    public OutlineTextView(Context context) {
        super(context);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The default outline is black and 2dp wide, converted to pixels through the application
        // context.
        strokeWidth = ScreenUtils.dip2px(MapApplication.getInstances(), 2.0f);
        strokeColor = Color.BLACK;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text colour is saved first because the stroke pass replaces it with strokeColor. A
        // strokeColor of -1 skips the outline pass, leaving only the fill.
        int textColor = getCurrentTextColor();
        // 绘制轮廓
        if (strokeColor != -1) {
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
        }
        super.onDraw(canvas);
        // 绘制文字
        getPaint().setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
    }
}

// Stand-in for MNMLKitScanner (not served): draws the scan frame over a dimmed screen, its laser line or grid and the hint text.
package com.maning.mlkitscanner.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.maning.mlkitscanner.scan.model.MNScanConfig;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MNScanConfig config = new MNScanConfig.Builder().builder();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanConfig(MNScanConfig config) {
        this.config = config;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        Rect frame = new Rect((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setColor(Color.parseColor(config.getBgColor()));
        canvas.drawRect(frame, paint);
        paint.setColor(Color.parseColor(config.getScanColor()));
        paint.setStrokeWidth(config.getGridScanLineHeight());
        if (config.getLaserStyle() == MNScanConfig.LaserStyle.Grid) {
            for (int i = 0; i <= config.getGridScanLineColumn(); i++) {
                float x = frame.left + (float) size * i / config.getGridScanLineColumn();
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
            }
        } else {
            // A static bar through the middle of the frame; it does not move, unlike the library's
            // animated laser line.
            canvas.drawRect(frame.left, frame.centerY() - 2, frame.right, frame.centerY() + 2, paint);
        }
        paint.setColor(Color.parseColor(config.getScanHintTextColor()));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getScanHintTextSize(), getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(config.getScanHintText(), frame.centerX(), frame.bottom + paint.getTextSize() * 2, paint);
    }
}

/*
 * Shows a preview of one drawing record. setRecord loads the record's stored thumbnail through a
 * DrawingRecordStore and requests a redraw. onDraw shows the thumbnail scaled to fit and centred,
 * if one loaded and is not recycled. Otherwise it draws a rule-of-thirds grid and then each stroke
 * from its normalized points, each stroke an outline with a coloured line on top.
 */
package com.example.testmapbox.localdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DrawingRecordPreviewView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbnailPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF thumbnailBounds = new RectF();
    private final DrawingRecordStore store;

    private DrawingRecord record;
    private Bitmap thumbnail;

    public DrawingRecordPreviewView(Context context) {
        this(context, null);
    }

    public DrawingRecordPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view builds its own store from the context.
        store = new DrawingRecordStore(context);
    }

    public void setRecord(DrawingRecord record) {
        this.record = record;
        // The thumbnail loads at set time; a null record clears both the record and the thumbnail.
        thumbnail = record == null ? null : store.loadThumbnail(record.id);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#EEF2F2"));

        if (thumbnail != null && !thumbnail.isRecycled()) {
            // Fitting by the smaller ratio keeps the aspect: a 600x300 bitmap in a 300x200 view
            // gives scale 0.5, size 300x150, top 25.
            float scale = Math.min(
                    getWidth() / (float) thumbnail.getWidth(),
                    getHeight() / (float) thumbnail.getHeight());
            float width = thumbnail.getWidth() * scale;
            float height = thumbnail.getHeight() * scale;
            float left = (getWidth() - width) / 2f;
            float top = (getHeight() - height) / 2f;
            thumbnailBounds.set(left, top, left + width, top + height);
            canvas.drawBitmap(thumbnail, null, thumbnailBounds, thumbnailPaint);
            // A shown thumbnail replaces both the grid and the strokes.
            return;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.7f * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#DCE4E3"));
        // Grid lines sit at one and two thirds of each axis, and they are drawn even when there is
        // no record.
        canvas.drawLine(0, getHeight() / 3f, getWidth(), getHeight() / 3f, paint);
        canvas.drawLine(0, getHeight() * 2f / 3f, getWidth(), getHeight() * 2f / 3f, paint);
        canvas.drawLine(getWidth() / 3f, 0, getWidth() / 3f, getHeight(), paint);
        canvas.drawLine(getWidth() * 2f / 3f, 0, getWidth() * 2f / 3f, getHeight(), paint);
        if (record == null || record.strokes == null) return;

        // The 4 dp inset keeps round caps inside the view; the drawable size is at least 1 px, so
        // tiny views stay positive.
        float margin = 4 * getResources().getDisplayMetrics().density;
        float drawableWidth = Math.max(1f, getWidth() - margin * 2f);
        float drawableHeight = Math.max(1f, getHeight() - margin * 2f);
        for (DrawingRecord.Stroke stroke : record.strokes) {
            // Strokes with no points are skipped, and a one-point stroke yields only a moveTo.
            if (stroke == null || stroke.points == null || stroke.points.isEmpty()) continue;
            Path path = new Path();
            DrawingRecord.NormalizedPoint first = stroke.points.get(0);
            // At density 2 in a 300 px wide view, the margin is 8 and the drawable width 284, so x
            // 0.5 lands at 150.
            path.moveTo(margin + first.x * drawableWidth, margin + first.y * drawableHeight);
            for (int index = 1; index < stroke.points.size(); index++) {
                DrawingRecord.NormalizedPoint point = stroke.points.get(index);
                path.lineTo(margin + point.x * drawableWidth, margin + point.y * drawableHeight);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(stroke.color);
            // Width 4 gives 1.28, raised to the 1.5 floor; width 10 gives 3.2.
            float width = Math.max(1.5f, stroke.width * 0.32f);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeCap(Paint.Cap.ROUND);
            outlinePaint.setStrokeJoin(Paint.Join.ROUND);
            outlinePaint.setColor(0x99000000);
            // The outline is one pixel wider and drawn first, so it shows as a thin border around
            // the coloured path.
            outlinePaint.setStrokeWidth(width + 1f);
            canvas.drawPath(path, outlinePaint);
            paint.setStrokeWidth(width);
            canvas.drawPath(path, paint);
        }
    }
}

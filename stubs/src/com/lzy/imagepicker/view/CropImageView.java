// Stand-in for ImagePicker (not served): shows the image under a centred crop frame of the focus size's shape and crops what the frame covers.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Style { RECTANGLE, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Style style = Style.RECTANGLE;
    private float aspect = 1f;

    /**
     * The image stays center-cropped and ignores touch here, unlike the library's view, where the
     * user drags and zooms the picture under the frame.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setFocus(Style style, int focusWidth, int focusHeight) {
        this.style = style;
        // Only the ratio of the focus size is kept, and the frame is fitted to 90% of the view,
        // whereas the library draws the frame at the focus size itself.
        aspect = (float) focusWidth / focusHeight;
        invalidate();
    }

    private RectF frame() {
        float w = Math.min(getWidth() * 0.9f, getHeight() * 0.9f * aspect), h = w / aspect;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    /** The part of the bitmap under the frame, scaled to outX x outY; a circle frame leaves the corners transparent unless saveRectangle. */
    public Bitmap getCropBitmap(Bitmap source, int outX, int outY, boolean saveRectangle) {
        RectF r = frame();
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(r);
        int left = Math.max(0, (int) r.left), top = Math.max(0, (int) r.top);
        Bitmap cut = Bitmap.createBitmap(source, left, top,
                Math.min(source.getWidth(), (int) r.right) - left, Math.min(source.getHeight(), (int) r.bottom) - top);
        Bitmap out = Bitmap.createScaledBitmap(cut, outX, outY, true);
        if (style != Style.CIRCLE || saveRectangle) return out;
        Bitmap circle = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Path clip = new Path();
        clip.addOval(new RectF(0, 0, outX, outY), Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawBitmap(out, 0, 0, null);
        return circle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (style == Style.CIRCLE) mask.addOval(frame(), Path.Direction.CW);
        else mask.addRect(frame(), Path.Direction.CW);
        paint.setColor(0xAF000000);
        canvas.drawPath(mask, paint);
    }
}

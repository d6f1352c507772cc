// Stand-in for ZoomPreviewPicture (not served): an image view that zooms by pinching once made zoomable.
package com.previewlibrary.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class SmoothImageView extends ImageView {
    /**
     * duration, fullscreen and isScale are stored but never read, since this stub has none of the
     * library's open and close transform animation.
     */
    private static int duration = 400;
    private static boolean fullscreen;
    private static boolean isScale;
    private boolean zoomable;
    private float scale = 1f;
    private final ScaleGestureDetector detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector d) {
            scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
            setScaleX(scale);
            setScaleY(scale);
            return true;
        }
    });

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public static void setDuration(int duration) {
        SmoothImageView.duration = duration;
    }

    public static void setFullscreen(boolean fullscreen) {
        SmoothImageView.fullscreen = fullscreen;
    }

    public static void setIsScale(boolean isScale) {
        SmoothImageView.isScale = isScale;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) {
            detector.onTouchEvent(event);
        }
        return super.onTouchEvent(event) || zoomable;
    }
}

// Stand-in for Google VR panowidget (not served; no VR renderer): a plain view showing the loaded panorama bitmap and keeping the options set on it.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VrPanoramaView extends ImageView {
    private Options options;
    private boolean touchTrackingEnabled, pureTouchTracking, flingingEnabled, fullscreenButtonEnabled,
            infoButtonEnabled, stereoModeButtonEnabled, transitionViewEnabled, rendering = true;

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * The bitmap is shown flat and center-cropped, unlike the Google VR widget, which renders it
     * as a panorama the user can look around in.
     */
    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        this.options = options;
        setImageBitmap(bitmap);
    }

    /**
     * Each of these setters only stores its flag and nothing here reads it, whereas the real
     * widget changes its controls and tracking.
     */
    public void setTouchTrackingEnabled(boolean enabled) {
        touchTrackingEnabled = enabled;
    }

    public void setPureTouchTracking(boolean enabled) {
        pureTouchTracking = enabled;
    }

    public void setFlingingEnabled(boolean enabled) {
        flingingEnabled = enabled;
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButtonEnabled = enabled;
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButtonEnabled = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        stereoModeButtonEnabled = enabled;
    }

    public void setTransitionViewEnabled(boolean enabled) {
        transitionViewEnabled = enabled;
    }

    public void pauseRendering() {
        rendering = false;
    }

    public void resumeRendering() {
        rendering = true;
    }

    public void shutdown() {
        setImageDrawable(null);
    }

    public static class Options {
        public static final int TYPE_MONO = 1;
        public int inputType = TYPE_MONO;
    }
}

// Stand-in for Mapbox Maps v10 (not served): shows its settings on a compass view in the MapView that turns with the bearing.
package com.mapbox.maps.plugin.compass;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mapbox.maps.MapView;

public class CompassPlugin {
    private final MapView mapView;
    private final CompassViewImpl view;
    private boolean enabled = true;
    private boolean visibility = true;
    private boolean fadeWhenFacingNorth = true;
    private int position = Gravity.TOP | Gravity.END;
    private float marginLeft;
    private float marginTop;

    public CompassPlugin(MapView mapView) {
        this.mapView = mapView;
        view = new CompassViewImpl(mapView.getContext());
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mapView.getMapboxMap().addOnCameraChangeListener(eventData -> update());
        update();
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; update(); }
    public void setVisibility(boolean visibility) { this.visibility = visibility; update(); }
    public void setFadeWhenFacingNorth(boolean fade) { fadeWhenFacingNorth = fade; update(); }
    public void setPosition(int position) { this.position = position; update(); }
    public void setMarginLeft(float margin) { marginLeft = margin; update(); }
    public void setMarginTop(float margin) { marginTop = margin; update(); }
    public void setImage(Drawable image) { view.setImageDrawable(image); }

    private void update() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = position;
        params.leftMargin = (int) marginLeft;
        params.topMargin = (int) marginTop;
        view.setLayoutParams(params);
        double bearing = mapView.getMapboxMap().getCameraState().getBearing();
        view.setRotation((float) -bearing);
        // This stub hides the compass at once, and only at a bearing of exactly 0; Mapbox fades it
        // out with an animation.
        view.setVisibility(enabled && visibility && !(fadeWhenFacingNorth && bearing == 0) ? View.VISIBLE : View.GONE);
    }
}

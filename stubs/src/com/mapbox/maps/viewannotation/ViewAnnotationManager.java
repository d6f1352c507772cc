// Stand-in for Mapbox Maps v10 (not served): keeps views added to the MapView at coordinates and moves them with the camera.
package com.mapbox.maps.viewannotation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.ViewAnnotationAnchor;
import com.mapbox.maps.ViewAnnotationOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewAnnotationManager {
    private final MapView mapView;
    private final Map<View, ViewAnnotationOptions> annotations = new LinkedHashMap<>();

    public ViewAnnotationManager(MapView mapView) {
        this.mapView = mapView;
        mapView.getMapboxMap().addOnCameraChangeListener(eventData -> update());
        mapView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> update());
    }

    public View addViewAnnotation(int resId, ViewAnnotationOptions options) {
        View view = LayoutInflater.from(mapView.getContext()).inflate(resId, mapView, false);
        addViewAnnotation(view, options);
        return view;
    }

    public void addViewAnnotation(View view, ViewAnnotationOptions options) {
        annotations.put(view, options);
        // A view without layout params is as large as its content, as Mapbox measures it.
        mapView.addView(view, view.getLayoutParams() != null ? view.getLayoutParams() : new FrameLayout.LayoutParams(-2, -2));
        update();
    }

    public boolean removeViewAnnotation(View view) {
        if (annotations.remove(view) == null) return false;
        mapView.removeView(view);
        return true;
    }

    public void removeAllViewAnnotations() {
        for (View view : annotations.keySet()) mapView.removeView(view);
        annotations.clear();
    }

    public ViewAnnotationOptions getViewAnnotationOptionsByView(View view) {
        return annotations.get(view);
    }

    private void update() {
        for (Map.Entry<View, ViewAnnotationOptions> annotation : annotations.entrySet()) {
            View view = annotation.getKey();
            ViewAnnotationOptions options = annotation.getValue();
            ScreenCoordinate pixel = mapView.getMapboxMap().pixelForCoordinate((Point) options.getGeometry());
            double x = pixel.getX() + options.getOffsetX();
            // The y offset is ignored in this stub, unlike Mapbox, which applies it as it does the
            // x offset.
            double y = pixel.getY();
            if (options.getAnchor() == ViewAnnotationAnchor.CENTER) {
                x -= view.getWidth() / 2.0;
                y -= view.getHeight() / 2.0;
            } else {
                y -= view.getHeight();
            }
            view.setTranslationX((float) x - view.getLeft());
            view.setTranslationY((float) y - view.getTop());
        }
    }
}

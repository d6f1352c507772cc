// Stand-in for Mapbox Maps v10 (not served): a FrameLayout holding one MapboxMap and its plugins; draws no map, only its child views.
package com.mapbox.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.maps.plugin.Plugin;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.plugin.logo.LogoPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final Map<String, Object> plugins = new HashMap<>();
    private ViewAnnotationManager viewAnnotationManager;

    public interface OnSnapshotReady {
        void onSnapshotReady(Bitmap bitmap);
    }

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(new MapInitOptions(context));
    }

    public MapView(Context context, MapInitOptions mapInitOptions) {
        super(context);
        init(mapInitOptions);
    }

    private void init(MapInitOptions options) {
        viewAnnotationManager = new ViewAnnotationManager(this);
        plugins.put(Plugin.MAPBOX_CAMERA_PLUGIN_ID, new CameraAnimationsPlugin(mapboxMap));
        plugins.put(Plugin.MAPBOX_GESTURES_PLUGIN_ID, new GesturesPlugin(this));
        plugins.put(Plugin.MAPBOX_COMPASS_PLUGIN_ID, new CompassPlugin(this));
        plugins.put(Plugin.MAPBOX_LOGO_PLUGIN_ID, new LogoPlugin());
        plugins.put(Plugin.MAPBOX_SCALEBAR_PLUGIN_ID, new ScaleBarPlugin());
        plugins.put(Plugin.MAPBOX_ATTRIBUTION_PLUGIN_ID, new AttributionPlugin());
        plugins.put(Plugin.MAPBOX_LOCATION_COMPONENT_PLUGIN_ID, new LocationComponentPlugin(getContext()));
        plugins.put(Plugin.MAPBOX_ANNOTATION_PLUGIN_ID, new AnnotationPlugin());
        if (options.getCameraOptions() != null) mapboxMap.setCamera(options.getCameraOptions());
        mapboxMap.loadStyleUri(Style.MAPBOX_STREETS);
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String id) {
        return (T) plugins.get(id);
    }

    public ViewAnnotationManager getViewAnnotationManager() {
        return viewAnnotationManager;
    }

    public static boolean isTerrainRenderingSupported() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.<GesturesPlugin>getPlugin(Plugin.MAPBOX_GESTURES_PLUGIN_ID).onTouchEvent(event);
    }

    /** Draws the view (its child views only) into a bitmap, or answers null before layout. */
    public void snapshot(OnSnapshotReady listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = null;
            if (getWidth() > 0 && getHeight() > 0) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap));
            }
            listener.onSnapshotReady(bitmap);
        });
    }

    /**
     * Empty, like onStop and onLowMemory, because no renderer exists to start, stop or trim; the
     * library's MapView drives its rendering from these calls.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        mapboxMap.onDestroy();
    }
}

// Stand-in for Mapbox Maps v10 (not served): keeps the camera and the style, converts pixels and coordinates (Web Mercator, 512 px tiles, pitch not modelled) and answers rendered-feature queries from GeoJSON sources.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;
import com.mapbox.maps.extension.observable.eventdata.MapIdleEventData;
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener;
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener;
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener;
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapboxMap {
    private static final double TILE_SIZE = 512;
    private static final double MAX_LATITUDE = 85.051128779806604;
    /** How far from a rendered point or line a query point still hits it, in pixels. */
    private static final double HIT_TOLERANCE_PX = 20;

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapIdleListener> mapIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnStyleLoadedListener> styleLoadedListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLoadErrorListener> mapLoadErrorListeners = new CopyOnWriteArrayList<>();
    private Point center = Point.fromLngLat(0, 0);
    private double zoom;
    private double bearing;
    private double pitch;
    private Style style;
    private Style pendingStyle;
    private boolean idlePending;

    MapboxMap(MapView view) {
        this.view = view;
    }

    public CameraState getCameraState() {
        return new CameraState(center, zoom, bearing, pitch);
    }

    /** Applies the set fields, fires the camera-change listeners, then an idle event on the main looper. */
    public void setCamera(CameraOptions options) {
        Point anchored = options.getAnchor() != null && options.getZoom() != null
                ? coordinateForPixel(options.getAnchor()) : null;
        if (options.getCenter() != null) {
            double lng = ((options.getCenter().longitude() + 180) % 360 + 360) % 360 - 180;
            center = Point.fromLngLat(lng, Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, options.getCenter().latitude())));
        }
        if (options.getZoom() != null) zoom = Math.max(0, Math.min(22, options.getZoom()));
        if (options.getBearing() != null) bearing = (options.getBearing() % 360 + 360) % 360;
        if (options.getPitch() != null) pitch = Math.max(0, Math.min(85, options.getPitch()));
        if (anchored != null) {
            // Keeps the anchored coordinate under the anchor pixel after the zoom change.
            ScreenCoordinate now = pixelForCoordinate(anchored);
            center = coordinateForPixel(new ScreenCoordinate(
                    view.getWidth() / 2.0 + now.getX() - options.getAnchor().getX(),
                    view.getHeight() / 2.0 + now.getY() - options.getAnchor().getY()));
        }
        CameraChangedEventData data = new CameraChangedEventData(SystemClock.elapsedRealtime());
        for (OnCameraChangeListener listener : cameraChangeListeners) listener.onCameraChanged(data);
        scheduleIdle();
    }

    public ScreenCoordinate pixelForCoordinate(Point point) {
        double[] world = project(point);
        double[] middle = project(center);
        double dx = world[0] - middle[0];
        double dy = world[1] - middle[1];
        double angle = Math.toRadians(-bearing);
        return new ScreenCoordinate(
                view.getWidth() / 2.0 + dx * Math.cos(angle) - dy * Math.sin(angle),
                view.getHeight() / 2.0 + dx * Math.sin(angle) + dy * Math.cos(angle));
    }

    public Point coordinateForPixel(ScreenCoordinate pixel) {
        double sx = pixel.getX() - view.getWidth() / 2.0;
        double sy = pixel.getY() - view.getHeight() / 2.0;
        double angle = Math.toRadians(bearing);
        double[] middle = project(center);
        double worldSize = TILE_SIZE * Math.pow(2, zoom);
        double x = middle[0] + sx * Math.cos(angle) - sy * Math.sin(angle);
        double y = middle[1] + sx * Math.sin(angle) + sy * Math.cos(angle);
        double lng = ((x / worldSize * 360) % 360 + 360) % 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return Point.fromLngLat(lng, Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat)));
    }

    public List<Point> coordinatesForPixels(List<ScreenCoordinate> pixels) {
        List<Point> points = new ArrayList<>();
        for (ScreenCoordinate pixel : pixels) points.add(coordinateForPixel(pixel));
        return points;
    }

    /** The camera that moves the map content under {@code from} to {@code to}. */
    public CameraOptions getDragCameraOptions(ScreenCoordinate from, ScreenCoordinate to) {
        Point target = coordinateForPixel(new ScreenCoordinate(
                view.getWidth() / 2.0 + from.getX() - to.getX(),
                view.getHeight() / 2.0 + from.getY() - to.getY()));
        return new CameraOptions.Builder().center(target).zoom(zoom).bearing(bearing).pitch(pitch).build();
    }

    /** Elevation comes from terrain tiles, which can't be fetched, so there is never a sample. */
    public Double getElevation(Point coordinate) {
        return null;
    }

    private double[] project(Point point) {
        double worldSize = TILE_SIZE * Math.pow(2, zoom);
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, point.latitude())));
        return new double[]{
                (point.longitude() + 180) / 360 * worldSize,
                (1 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / Math.PI) / 2 * worldSize};
    }

    public Style getStyle() {
        return style;
    }

    public void loadStyleUri(String styleUri) {
        loadStyle(new StyleExtensionImpl.Builder(styleUri).build(), null);
    }

    /** The JSON's own sources and layers are not read: the style starts empty, as for a URI. */
    public void loadStyleJson(String styleJson, Style.OnStyleLoaded onStyleLoaded) {
        loadStyle(new StyleExtensionImpl.Builder("").build(), onStyleLoaded);
    }

    /**
     * The style document can't be fetched, so the style starts empty; the extension's sources, layers
     * and terrain are added to it and the callbacks run on the main looper. A newer load cancels an older one.
     */
    public void loadStyle(StyleExtensionImpl extension, Style.OnStyleLoaded onStyleLoaded) {
        Style next = new Style(extension.getStyleUri(), view.getResources().getDisplayMetrics().density);
        pendingStyle = next;
        mainHandler.post(() -> {
            if (pendingStyle != next) return;
            pendingStyle = null;
            if (style != null) style.valid = false;
            style = next;
            for (Source source : extension.getSources()) source.bindTo(next);
            for (Layer layer : extension.getLayers()) layer.bindTo(next);
            if (extension.getTerrain() != null) extension.getTerrain().bindTo(next);
            next.loaded = true;
            if (onStyleLoaded != null) onStyleLoaded.onStyleLoaded(next);
            StyleLoadedEventData data = new StyleLoadedEventData(SystemClock.elapsedRealtime());
            for (OnStyleLoadedListener listener : styleLoadedListeners) listener.onStyleLoaded(data);
            scheduleIdle();
        });
    }

    void onDestroy() {
        pendingStyle = null;
        if (style != null) style.valid = false;
    }

    /**
     * Only schedules an idle event; nothing is redrawn, since no map frame is ever drawn.
     */
    public void triggerRepaint() {
        scheduleIdle();
    }

    private void scheduleIdle() {
        // At most one idle event is queued per main-loop turn, however many camera or style
        // changes came before it; the library fires idle only once rendering has settled, which
        // here needs no frame at all.
        if (idlePending) return;
        idlePending = true;
        mainHandler.post(() -> {
            idlePending = false;
            MapIdleEventData data = new MapIdleEventData(SystemClock.elapsedRealtime());
            for (OnMapIdleListener listener : mapIdleListeners) listener.onMapIdle(data);
        });
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListeners.add(listener); }
    public void removeOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListeners.remove(listener); }
    /**
     * Stored but never called, as no style or tile load here can fail, whereas the library reports
     * such load errors to these listeners.
     */
    public void addOnMapLoadErrorListener(OnMapLoadErrorListener listener) { mapLoadErrorListeners.add(listener); }
    public void addOnMapIdleListener(OnMapIdleListener listener) { mapIdleListeners.add(listener); }
    public void removeOnMapIdleListener(OnMapIdleListener listener) { mapIdleListeners.remove(listener); }
    public void addOnStyleLoadedListener(OnStyleLoadedListener listener) { styleLoadedListeners.add(listener); }
    public void removeOnStyleLoadedListener(OnStyleLoadedListener listener) { styleLoadedListeners.remove(listener); }

    /**
     * Answers, topmost layer first, the features of the GeoJSON sources of the visible queried layers
     * whose geometry is drawn at the queried pixel. Layer filters are not evaluated.
     */
    public void queryRenderedFeatures(RenderedQueryGeometry geometry, RenderedQueryOptions options,
                                      QueryFeaturesCallback callback) {
        List<QueriedFeature> found = new ArrayList<>();
        Style current = style;
        for (int i = current == null ? -1 : current.layers.size() - 1; i >= 0; i--) {
            HashMap<String, Value> layer = current.layers.get(i);
            Value sourceId = layer.get("source");
            // Only GeoJSON sources whose data is held inline as a string are searched; features
            // from vector tile sources, which the library also returns, are never found.
            HashMap<String, Value> source = sourceId == null ? null : current.sources.get((String) sourceId.getContents());
            if ((options.getLayerIds() != null && !options.getLayerIds().contains((String) layer.get("id").getContents()))
                    || new Value("none").equals(layer.get("visibility"))
                    || source == null || source.get("data") == null) {
                continue;
            }
            for (Feature feature : FeatureCollection.fromJson((String) source.get("data").getContents()).features()) {
                if (hits(feature.geometry(), geometry.getScreenCoordinate())) {
                    found.add(new QueriedFeature(feature, (String) sourceId.getContents()));
                }
            }
        }
        mainHandler.post(() -> callback.run(new Expected<>(null, found)));
    }

    private boolean hits(Geometry geometry, ScreenCoordinate at) {
        // Points and lines count as hit within HIT_TOLERANCE_PX of their projected path, not by
        // the icon size or line width actually drawn, as in the library.
        if (geometry instanceof Point) return nearLine(Collections.singletonList((Point) geometry), at);
        if (geometry instanceof LineString) return nearLine(((LineString) geometry).coordinates(), at);
        // Only the outer ring is tested, so a pixel inside a hole still hits the polygon, unlike
        // the library, where holes are not rendered.
        if (geometry instanceof Polygon) return inside(((Polygon) geometry).coordinates().get(0), at);
        List<Geometry> parts = new ArrayList<>();
        if (geometry instanceof MultiPoint) parts.addAll(((MultiPoint) geometry).coordinates());
        if (geometry instanceof MultiLineString) parts.addAll(((MultiLineString) geometry).lineStrings());
        if (geometry instanceof MultiPolygon) parts.addAll(((MultiPolygon) geometry).polygons());
        if (geometry instanceof GeometryCollection) parts.addAll(((GeometryCollection) geometry).geometries());
        for (Geometry part : parts) {
            if (hits(part, at)) return true;
        }
        return false;
    }

    private boolean nearLine(List<Point> line, ScreenCoordinate at) {
        ScreenCoordinate previous = null;
        for (Point point : line) {
            ScreenCoordinate end = pixelForCoordinate(point);
            ScreenCoordinate start = previous == null ? end : previous;
            double dx = end.getX() - start.getX();
            double dy = end.getY() - start.getY();
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1,
                    ((at.getX() - start.getX()) * dx + (at.getY() - start.getY()) * dy) / lengthSquared));
            if (Math.hypot(start.getX() + t * dx - at.getX(), start.getY() + t * dy - at.getY()) <= HIT_TOLERANCE_PX) {
                return true;
            }
            previous = end;
        }
        return false;
    }

    private boolean inside(List<Point> ring, ScreenCoordinate at) {
        boolean inside = false;
        ScreenCoordinate previous = pixelForCoordinate(ring.get(ring.size() - 1));
        for (Point point : ring) {
            ScreenCoordinate current = pixelForCoordinate(point);
            if ((current.getY() > at.getY()) != (previous.getY() > at.getY())
                    && at.getX() < (previous.getX() - current.getX()) * (at.getY() - current.getY())
                    / (previous.getY() - current.getY()) + current.getX()) {
                inside = !inside;
            }
            previous = current;
        }
        return inside || nearLine(ring, at);
    }
}

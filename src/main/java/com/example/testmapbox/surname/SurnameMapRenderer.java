/*
 * Loads the bundled province GeoJSON and draws it as a fill-plus-outline base map on a Mapbox
 * style. On top of that base it can draw a surname record in one of two ways: a single haloed
 * point at the record's region, or from–to route lines with haloed endpoints. Each show method
 * first removes both the result and the route overlays, so at most one of them is on the map while
 * the base stays. Every public style method does nothing unless the style is non-null, valid and
 * fully loaded. Each removal deletes layers before the sources they read.
 */
package com.example.testmapbox.surname;

import android.content.Context;
import android.graphics.Color;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.generated.CircleLayer;
import com.mapbox.maps.extension.style.layers.generated.FillLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 在地图样式上绘制省级底图、姓氏所在地标记与迁徙路线，并负责清除这些图层。
 */
public final class SurnameMapRenderer {

    /**
     * Path inside the app's assets folder, opened through the context's AssetManager.
     */
    private static final String PROVINCE_ASSET = "json_diejia/province/100000.json";
    /**
     * Source and layer IDs are fixed, so the bind methods remove any earlier copy before adding
     * these IDs again.
     */
    private static final String PROVINCE_SOURCE = "surname_province_source";
    private static final String PROVINCE_FILL_LAYER = "surname_province_fill";
    private static final String PROVINCE_LINE_LAYER = "surname_province_line";

    private static final String RESULT_SOURCE = "surname_result_source";
    private static final String RESULT_HALO_LAYER = "surname_result_halo";
    private static final String RESULT_DOT_LAYER = "surname_result_dot";

    private static final String ROUTE_SOURCE = "surname_route_source";
    private static final String ROUTE_LINE_LAYER = "surname_route_line";
    private static final String ROUTE_POINT_SOURCE = "surname_route_point_source";
    private static final String ROUTE_POINT_HALO_LAYER = "surname_route_point_halo";
    private static final String ROUTE_POINT_LAYER = "surname_route_point";

    /**
     * Only static methods, so the class is never instantiated.
     */
    private SurnameMapRenderer() {
    }

    /**
     * Reads and parses on the calling thread. A null context throws IllegalArgumentException.
     * Failing to open or read the asset, malformed JSON, or no usable province feature all throw
     * IOException.
     */
    public static FeatureCollection loadProvinceBoundaries(Context context) throws IOException {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // Capacity is only a presize; the builder grows if the asset is larger.
        StringBuilder builder = new StringBuilder(600000);
        try (InputStream inputStream = context.getAssets().open(PROVINCE_ASSET);
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(inputStream, StandardCharsets.UTF_8)
             )) {
            // Reads 8192-char chunks and appends only `read` chars, because the final chunk is
            // usually partial.
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
        }
        FeatureCollection source;
        // fromJson reports bad input with unchecked exceptions, which are wrapped so callers
        // handle one checked type.
        try {
            source = FeatureCollection.fromJson(builder.toString());
        } catch (RuntimeException exception) {
            throw new IOException("省级边界数据格式错误", exception);
        }

        List<Feature> provinceFeatures = new ArrayList<>();
        // A collection with no features array yields null here; it is treated as empty and ends in
        // the IOException below.
        if (source.features() != null) {
            for (Feature feature : source.features()) {
                if (feature == null) {
                    continue;
                }
                // A feature without a "name" gets "" and is kept. Only a feature named exactly
                // "全国" is dropped, leaving the per-province shapes.
                String name = feature.hasProperty("name") ? feature.getStringProperty("name") : "";
                if ("全国".equals(name)) {
                    continue;
                }
                provinceFeatures.add(feature);
            }
        }
        // Covers both an empty file collection and one whose only feature was "全国".
        if (provinceFeatures.isEmpty()) {
            throw new IOException("省级边界数据为空");
        }
        return FeatureCollection.fromFeatures(provinceFeatures);
    }

    /**
     * Ignores a null collection or an unready style. The old base is removed first, so repeated
     * calls replace the base instead of stacking duplicate IDs.
     */
    public static void bindBase(Style style, FeatureCollection provinceFeatureCollection) {
        if (!isReady(style) || provinceFeatureCollection == null) {
            return;
        }

        removeBase(style);

        GeoJsonSource source = new GeoJsonSource(
                new GeoJsonSource.Builder(PROVINCE_SOURCE)
        );
        source.featureCollection(provinceFeatureCollection);
        source.bindTo(style);

        // Both layers read the same source. The fill is added first, so the province lines draw
        // above it.
        FillLayer fillLayer = new FillLayer(PROVINCE_FILL_LAYER, PROVINCE_SOURCE);
        fillLayer.fillColor(Color.parseColor("#DCE9E2"));
        fillLayer.fillOpacity(0.92d);
        fillLayer.fillOutlineColor(Color.parseColor("#8BA99A"));
        fillLayer.bindTo(style);

        LineLayer lineLayer = new LineLayer(PROVINCE_LINE_LAYER, PROVINCE_SOURCE);
        lineLayer.lineColor(Color.parseColor("#6F9180"));
        lineLayer.lineWidth(0.8d);
        lineLayer.bindTo(style);
    }

    /**
     * The overlays are cleared before the null check, so passing null simply removes any current
     * point or routes. The province base is left in place.
     */
    public static void showSurname(Style style, SurnameRepository.Record record) {
        if (!isReady(style)) {
            return;
        }

        removeVisuals(style);
        if (record == null) {
            return;
        }

        SurnameRepository.Region region = record.getRegion();
        // fromLngLat takes longitude first, so the region's coordinates are passed in that order.
        Point point = Point.fromLngLat(region.getLongitude(), region.getLatitude());
        Feature feature = Feature.fromGeometry(point);
        // These properties travel with the feature but are not used by either circle layer below.
        feature.addStringProperty("surname", record.getSurname());
        feature.addStringProperty("region", region.getName());

        GeoJsonSource source = new GeoJsonSource(
                new GeoJsonSource.Builder(RESULT_SOURCE)
        );
        source.featureCollection(FeatureCollection.fromFeatures(Collections.singletonList(feature)));
        source.bindTo(style);

        // The 19 px translucent halo is added before the 7 px dot, so the dot with its white ring
        // sits on top.
        CircleLayer haloLayer = new CircleLayer(RESULT_HALO_LAYER, RESULT_SOURCE);
        haloLayer.circleRadius(19d);
        haloLayer.circleColor(Color.parseColor("#E24A3B"));
        haloLayer.circleOpacity(0.24d);
        haloLayer.bindTo(style);

        CircleLayer idLayer = new CircleLayer(RESULT_DOT_LAYER, RESULT_SOURCE);
        idLayer.circleRadius(7d);
        idLayer.circleColor(Color.parseColor("#C9342A"));
        idLayer.circleStrokeColor(Color.WHITE);
        idLayer.circleStrokeWidth(2d);
        idLayer.bindTo(style);
    }

    /**
     * A null record, a null profile or an empty route list leaves the map with no overlay, since
     * clearing happens first.
     */
    public static void showMigrationRoutes(Style style, SurnameRepository.Record record) {
        if (!isReady(style)) {
            return;
        }

        removeVisuals(style);
        if (record == null || record.getProfile() == null || record.getProfile().getMigrationRoutes().isEmpty()) {
            return;
        }

        List<Feature> lineFeatures = new ArrayList<>();
        List<Feature> pointFeatures = new ArrayList<>();
        // Each route yields one two-point line and two endpoint features. For example, 3 routes
        // give 3 lines and 6 points; an endpoint shared by two routes is added twice at the same
        // spot.
        for (SurnameRepository.MigrationRoute route : record.getProfile().getMigrationRoutes()) {
            Point from = Point.fromLngLat(route.getFrom().getLongitude(), route.getFrom().getLatitude());
            Point to = Point.fromLngLat(route.getTo().getLongitude(), route.getTo().getLatitude());

            Feature lineFeature = Feature.fromGeometry(
                    LineString.fromLngLats(Arrays.asList(from, to))
            );
            lineFeature.addStringProperty("period", route.getPeriod());
            lineFeature.addStringProperty("surname", record.getSurname());
            lineFeatures.add(lineFeature);

            Feature fromPoint = Feature.fromGeometry(from);
            fromPoint.addStringProperty("place", route.getFrom().getName());
            Feature toPoint = Feature.fromGeometry(to);
            toPoint.addStringProperty("place", route.getTo().getName());
            pointFeatures.add(fromPoint);
            pointFeatures.add(toPoint);
        }

        // The line source and layer are bound before the point source and layers, so endpoint
        // circles draw above the route lines.
        GeoJsonSource lineSource = new GeoJsonSource(
                new GeoJsonSource.Builder(ROUTE_SOURCE)
        );
        lineSource.featureCollection(FeatureCollection.fromFeatures(lineFeatures));
        lineSource.bindTo(style);

        LineLayer lineLayer = new LineLayer(ROUTE_LINE_LAYER, ROUTE_SOURCE);
        lineLayer.lineColor(Color.parseColor("#C9342A"));
        lineLayer.lineOpacity(0.88d);
        lineLayer.lineWidth(3.2d);
        lineLayer.bindTo(style);

        GeoJsonSource pointSource = new GeoJsonSource(
                new GeoJsonSource.Builder(ROUTE_POINT_SOURCE)
        );
        pointSource.featureCollection(FeatureCollection.fromFeatures(pointFeatures));
        pointSource.bindTo(style);

        // Halo (11 px) is added before the 5 px point so the solid point stays visible over it.
        CircleLayer pointHaloLayer = new CircleLayer(ROUTE_POINT_HALO_LAYER, ROUTE_POINT_SOURCE);
        pointHaloLayer.circleRadius(11d);
        pointHaloLayer.circleColor(Color.parseColor("#E8A49C"));
        pointHaloLayer.circleOpacity(0.48d);
        pointHaloLayer.bindTo(style);

        CircleLayer pointLayer = new CircleLayer(ROUTE_POINT_LAYER, ROUTE_POINT_SOURCE);
        pointLayer.circleRadius(5d);
        pointLayer.circleColor(Color.parseColor("#C9342A"));
        pointLayer.circleStrokeColor(Color.WHITE);
        pointLayer.circleStrokeWidth(1.5d);
        pointLayer.bindTo(style);
    }

    /**
     * Removes both overlays and the base. Does nothing if the style is not ready.
     */
    public static void clear(Style style) {
        if (!isReady(style)) {
            return;
        }
        removeVisuals(style);
        removeBase(style);
    }

    /**
     * Guards every public style call. A style that is replaced or still loading fails this check,
     * and callers silently skip their work.
     */
    private static boolean isReady(Style style) {
        return style != null && style.isValid() && style.isStyleLoaded();
    }

    /**
     * Shared by both show methods, so showing one overlay always hides the other.
     */
    private static void removeVisuals(Style style) {
        removeResult(style);
        removeRoute(style);
    }

    /**
     * Layers are removed before their source because the style will not remove a source that a
     * layer still uses. Each existence check turns a missing ID into a no-op.
     */
    private static void removeResult(Style style) {
        if (style.styleLayerExists(RESULT_DOT_LAYER)) {
            style.removeStyleLayer(RESULT_DOT_LAYER);
        }
        if (style.styleLayerExists(RESULT_HALO_LAYER)) {
            style.removeStyleLayer(RESULT_HALO_LAYER);
        }
        if (style.styleSourceExists(RESULT_SOURCE)) {
            style.removeStyleSource(RESULT_SOURCE);
        }
    }

    /**
     * Both point layers go before the point source, and the line layer before the line source.
     */
    private static void removeRoute(Style style) {
        if (style.styleLayerExists(ROUTE_POINT_LAYER)) {
            style.removeStyleLayer(ROUTE_POINT_LAYER);
        }
        if (style.styleLayerExists(ROUTE_POINT_HALO_LAYER)) {
            style.removeStyleLayer(ROUTE_POINT_HALO_LAYER);
        }
        if (style.styleLayerExists(ROUTE_LINE_LAYER)) {
            style.removeStyleLayer(ROUTE_LINE_LAYER);
        }
        if (style.styleSourceExists(ROUTE_POINT_SOURCE)) {
            style.removeStyleSource(ROUTE_POINT_SOURCE);
        }
        if (style.styleSourceExists(ROUTE_SOURCE)) {
            style.removeStyleSource(ROUTE_SOURCE);
        }
    }

    /**
     * Same layer-then-source order as the overlay removals; used by bindBase to replace the base
     * and by clear.
     */
    private static void removeBase(Style style) {
        if (style.styleLayerExists(PROVINCE_LINE_LAYER)) {
            style.removeStyleLayer(PROVINCE_LINE_LAYER);
        }
        if (style.styleLayerExists(PROVINCE_FILL_LAYER)) {
            style.removeStyleLayer(PROVINCE_FILL_LAYER);
        }
        if (style.styleSourceExists(PROVINCE_SOURCE)) {
            style.removeStyleSource(PROVINCE_SOURCE);
        }
    }
}

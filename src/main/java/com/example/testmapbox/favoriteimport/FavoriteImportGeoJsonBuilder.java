/*
 * Turns import bundles into three GeoJSON feature lists, one each for points, lines and areas,
 * which the map renderer feeds to separate sources. build walks the bundles in order, and
 * appendFeatures sorts each bundle's visible points and geometries into the shared lists, stamping
 * name, id and batch id on every feature. Colors arrive as #RRGGBB or #AARRGGBB strings: mapColor
 * drops the alpha digits and colorOpacity turns them into a 0–1 opacity, with fixed fallbacks for
 * missing or malformed values.
 */
package com.example.testmapbox.favoriteimport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Converts import records to separate point, line and area GeoJSON feature lists. */
final class FavoriteImportGeoJsonBuilder {

    private FavoriteImportGeoJsonBuilder() { }

    /**
     * Holds read-only copies of the three lists, so later changes to the builder's working lists
     * cannot reach the map.
     */
    static final class Result {
        final List<Feature> points;
        final List<Feature> lines;
        final List<Feature> areas;

        Result(
                @NonNull List<Feature> points,
                @NonNull List<Feature> lines,
                @NonNull List<Feature> areas
        ) {
            this.points = Collections.unmodifiableList(new ArrayList<>(points));
            this.lines = Collections.unmodifiableList(new ArrayList<>(lines));
            this.areas = Collections.unmodifiableList(new ArrayList<>(areas));
        }
    }

    /**
     * Feature order follows bundle order, and within a bundle points come before geometries; an
     * empty bundle list yields three empty lists.
     */
    @NonNull
    static Result build(@NonNull List<ImportBundle> bundles) {
        List<Feature> points = new ArrayList<>();
        List<Feature> lines = new ArrayList<>();
        List<Feature> areas = new ArrayList<>();
        for (ImportBundle bundle : bundles) {
            appendFeatures(bundle, points, lines, areas);
        }
        return new Result(points, lines, areas);
    }

    private static void appendFeatures(
            @NonNull ImportBundle bundle,
            @NonNull List<Feature> points,
            @NonNull List<Feature> lines,
            @NonNull List<Feature> areas) {
        for (ImportPoint point : bundle.points) {
            // Hidden points are skipped entirely and never reach any list.
            if (!point.visible) {
                continue;
            }
            // GeoJSON order is longitude then latitude, with the altitude carried as a third
            // coordinate.
            Feature feature = Feature.fromGeometry(Point.fromLngLat(
                    point.longitude, point.latitude, point.altitude));
            addProperties(feature, bundle, point.id, point.name);
            points.add(feature);
        }

        for (ImportGeometry geometry : bundle.geometries) {
            if (!geometry.visible) {
                continue;
            }
            List<Point> coordinates = new ArrayList<>(geometry.coordinates.size());
            for (ImportCoordinate coordinate : geometry.coordinates) {
                coordinates.add(Point.fromLngLat(
                        coordinate.longitude, coordinate.latitude, coordinate.altitude));
            }
            Feature feature;
            // Any type other than AREA is drawn as a line string.
            if (geometry.type == ImportGeometry.Type.AREA) {
                // The coordinates become the polygon's single outer ring, so no holes are built.
                List<List<Point>> rings = new ArrayList<>();
                rings.add(coordinates);
                feature = Feature.fromGeometry(Polygon.fromLngLats(rings));
                feature.addStringProperty("fillColor", mapColor(
                        geometry.style.fillColor, "#3A5BFF"));
                // Without a fill color the area gets the default opacity 0.28; with one, the
                // stored fillOpacity is used unchanged.
                feature.addNumberProperty("fillOpacity",
                        geometry.style.fillColor == null ? 0.28 : geometry.style.fillOpacity);
                feature.addStringProperty("lineColor", mapColor(
                        geometry.style.lineColor, "#FF3D9A"));
                feature.addNumberProperty("lineOpacity", colorOpacity(geometry.style.lineColor));
                areas.add(feature);
            } else {
                feature = Feature.fromGeometry(LineString.fromLngLats(coordinates));
                feature.addStringProperty("lineColor", mapColor(
                        geometry.style.lineColor, "#FF3D9A"));
                // A line with no color and a stored width of exactly 1.0 is drawn at 3.0; any
                // explicit color or other width is kept as given.
                feature.addNumberProperty("lineWidth", geometry.style.lineColor == null
                        && geometry.style.lineWidth == 1.0
                        ? 3.0
                        : geometry.style.lineWidth);
                feature.addNumberProperty("lineOpacity", colorOpacity(geometry.style.lineColor));
                lines.add(feature);
            }
            // Properties are added after the feature is already in its list, which holds the same
            // object, so they still appear there.
            addProperties(feature, bundle, geometry.id, geometry.name);
        }
    }

    private static void addProperties(
            @NonNull Feature feature,
            @NonNull ImportBundle bundle,
            @NonNull String id,
            @NonNull String name) {
        feature.addStringProperty("name", name);
        feature.addStringProperty("import_id", id);
        feature.addStringProperty("batch_id", bundle.batchId);
    }

    /**
     * Input is trimmed first, and eight digits are read as alpha then RGB, so "#80FF3D9A" gives
     * "#FF3D9A". Three-digit, named or otherwise non-matching colors fall back.
     */
    @NonNull
    private static String mapColor(@Nullable String argb, @NonNull String fallback) {
        if (argb == null) {
            return fallback;
        }
        String value = argb.trim();
        if (value.matches("#[0-9a-fA-F]{6}")) {
            return value;
        }
        if (value.matches("#[0-9a-fA-F]{8}")) {
            return "#" + value.substring(3);
        }
        return fallback;
    }

    /**
     * Only the leading two digits of an eight-digit value count, so "#80FF3D9A" gives 0x80/255 ≈
     * 0.50. Null, six-digit or malformed input gives fully opaque 1.0.
     */
    private static double colorOpacity(@Nullable String argb) {
        if (argb == null || !argb.trim().matches("#[0-9a-fA-F]{8}")) {
            return 1.0;
        }
        try {
            return Integer.parseInt(argb.trim().substring(1, 3), 16) / 255.0;
        } catch (NumberFormatException ignored) {
            return 1.0;
        }
    }
}

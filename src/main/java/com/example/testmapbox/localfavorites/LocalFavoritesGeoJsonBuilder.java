/*
 * Turns a snapshot's items into Mapbox features grouped as points, lines or areas, skipping items
 * hidden themselves or through a hidden ancestor folder. Every feature gets a name and line
 * styling, and areas also get fill styling. #AARRGGBB colors are split into a #RRGGBB color plus
 * an opacity, with fixed fallbacks for absent or malformed colors.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Splits the effectively visible items (item and every ancestor folder visible) into point, line and area features. */
final class LocalFavoritesGeoJsonBuilder {
    private LocalFavoritesGeoJsonBuilder() {}

    static final class Result {
        final List<Feature> points;
        final List<Feature> lines;
        final List<Feature> areas;

        Result(List<Feature> points, List<Feature> lines, List<Feature> areas) {
            this.points = Collections.unmodifiableList(points);
            this.lines = Collections.unmodifiableList(lines);
            this.areas = Collections.unmodifiableList(areas);
        }
    }

    static Result build(LocalFavoritesSnapshot snapshot) {
        List<Feature> points = new ArrayList<>(), lines = new ArrayList<>(), areas = new ArrayList<>();
        for (LocalFavoriteItem item : snapshot.items) {
            if (!item.visible || !folderVisible(snapshot, item.folderId)) continue;
            List<Point> coordinates = new ArrayList<>(item.coordinates.size());
            for (ImportCoordinate c : item.coordinates) coordinates.add(Point.fromLngLat(c.longitude, c.latitude, c.altitude));
            Feature feature;
            if (item.kind == LocalFavoriteItem.Kind.POINT) {
                // A POINT uses only its first coordinate and must have at least one.
                feature = Feature.fromGeometry(coordinates.get(0));
                points.add(feature);
            } else if (item.kind == LocalFavoriteItem.Kind.LINE) {
                feature = Feature.fromGeometry(LineString.fromLngLats(coordinates));
                lines.add(feature);
            } else {
                // Every kind other than POINT and LINE becomes a polygon whose one outer ring is
                // the item's coordinates in order.
                feature = Feature.fromGeometry(Polygon.fromLngLats(Collections.singletonList(coordinates)));
                feature.addStringProperty("fillColor", color(item.style.fillColor, "#3A5BFF"));
                // Without a fill color the stored fillOpacity is ignored, and 0.28 goes with the
                // fallback fill.
                feature.addNumberProperty("fillOpacity", item.style.fillColor == null ? 0.28 : item.style.fillOpacity);
                areas.add(feature);
            }
            feature.addStringProperty("name", item.name);
            feature.addStringProperty("lineColor", color(item.style.lineColor, "#FF3D9A"));
            // A width of exactly 1.0 with no line color counts as unstyled and becomes 3.0; any
            // other width, or any set color, keeps the stored width.
            feature.addNumberProperty("lineWidth", item.style.lineColor == null && item.style.lineWidth == 1.0 ? 3.0 : item.style.lineWidth);
            feature.addNumberProperty("lineOpacity", opacity(item.style.lineColor));
        }
        return new Result(points, lines, areas);
    }

    /**
     * An unknown folder id ends the walk, so an item whose folder is missing counts as visible; an
     * empty parentId marks a root folder.
     */
    private static boolean folderVisible(LocalFavoritesSnapshot snapshot, String folderId) {
        // Snapshots are validated acyclic, so the walk ends at the root.
        for (LocalFavoriteFolder folder = snapshot.findFolder(folderId); folder != null;
             folder = folder.parentId.isEmpty() ? null : snapshot.findFolder(folder.parentId)) {
            if (!folder.visible) return false;
        }
        return true;
    }

    /** #RRGGBB is kept, #AARRGGBB loses its alpha, anything else gives the fallback. */
    private static String color(String argb, String fallback) {
        if (argb == null) return fallback;
        if (argb.matches("#[0-9a-fA-F]{6}")) return argb;
        // Drops the hash and the two alpha digits: "#80FF0000" becomes "#FF0000".
        if (argb.matches("#[0-9a-fA-F]{8}")) return "#" + argb.substring(3);
        return fallback;
    }

    private static double opacity(String argb) {
        // Only #AARRGGBB carries alpha: "#80FF0000" gives 128 / 255, about 0.50, while #RRGGBB,
        // null or malformed colors are fully opaque.
        return argb != null && argb.matches("#[0-9a-fA-F]{8}") ? Integer.parseInt(argb.substring(1, 3), 16) / 255.0 : 1.0;
    }
}

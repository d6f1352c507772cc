/*
 * Turns a request naming an import batch, and optionally one item in it, into a map focus target,
 * then fits a camera center and zoom to that target's bounds. resolve scans the bundles for the
 * batch and gathers visible coordinates through Extent into plain min/max bounds. When the
 * longitude span exceeds 180 degrees, it recomputes camera bounds by cutting the longitude circle
 * at its widest gap. fitBounds then converts either bounds object into a CameraFit using Web
 * Mercator fractions and the view's padded pixel size. The methods are static and keep nothing
 * between calls.
 */
package com.example.testmapbox.favoriteimport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ImportMapFocus {
    /**
     * Mean Earth radius in meters, used by the haversine sum in lineLengthMeters.
     */
    private static final double EARTH_RADIUS_METERS = 6_371_008.8;
    /**
     * Half-width of 0.0001 degrees added on each side when a span collapses to one value, so a
     * single point still yields a nonzero box for camera fitting.
     */
    private static final double POINT_EPSILON_DEGREES = 1.0 / 10_000.0;

    /**
     * Identifies what to focus: a whole batch when importId is null, otherwise one point or
     * geometry inside it.
     */
    public static final class Request {
        public final String batchId;
        public final String importId;

        public Request(@NonNull String batchId, @Nullable String importId) {
            this.batchId = batchId;
            // An empty importId is folded into null, so it selects the whole batch rather than
            // matching no item.
            this.importId = importId == null || importId.isEmpty() ? null : importId;
        }
    }

    /**
     * Longitude/latitude box in degrees, created only inside this class; in camera bounds east may
     * exceed 180 to express a span across the antimeridian.
     */
    public static final class Bounds {
        public final double west;
        public final double south;
        public final double east;
        public final double north;

        private Bounds(double west, double south, double east, double north) {
            this.west = west;
            this.south = south;
            this.east = east;
            this.north = north;
        }
    }

    /**
     * Result of resolve. bounds is the plain min/max box of the visible coordinates, and
     * cameraBounds is the box to fit the camera to, which is the same object unless the span is
     * wider than 180 degrees. anchor is a representative coordinate, and lineLengthMeters is set
     * only for line geometries.
     */
    public static final class Target {
        public final String batchId;
        public final String importId;
        public final String name;
        public final Bounds bounds;
        public final Bounds cameraBounds;
        public final ImportCoordinate anchor;
        public final Double lineLengthMeters;

        private Target(@NonNull String batchId,
                       @Nullable String importId,
                       @NonNull String name,
                       @NonNull Bounds bounds,
                       @NonNull Bounds cameraBounds,
                       @NonNull ImportCoordinate anchor,
                       @Nullable Double lineLengthMeters) {
            this.batchId = batchId;
            this.importId = importId;
            this.name = name;
            this.bounds = bounds;
            this.cameraBounds = cameraBounds;
            this.anchor = anchor;
            this.lineLengthMeters = lineLengthMeters;
        }
    }

    /**
     * Camera center (altitude 0) and zoom produced by fitBounds, with zoom between 0 and 22.
     */
    public static final class CameraFit {
        public final ImportCoordinate center;
        public final double zoom;

        private CameraFit(@NonNull ImportCoordinate center, double zoom) {
            this.center = center;
            this.zoom = zoom;
        }
    }

    private ImportMapFocus() {
    }

    /**
     * Only the first bundle whose batchId equals the request's is considered, because every path
     * inside that match returns. Points are searched before geometries, so a point and a geometry
     * sharing an id resolve to the point. A missing input, unknown id, hidden item, or batch with
     * nothing visible all yield null.
     */
    @Nullable
    public static Target resolve(@Nullable List<ImportBundle> bundles, @Nullable Request request) {
        if (bundles == null || request == null || request.batchId == null) {
            return null;
        }
        for (ImportBundle bundle : bundles) {
            if (!request.batchId.equals(bundle.batchId)) {
                continue;
            }
            // Whole-batch focus: bounds cover only visible items, and null bounds (nothing
            // visible) means no target.
            if (request.importId == null) {
                Bounds bounds = boundsOf(bundle);
                return bounds == null ? null : new Target(
                        bundle.batchId,
                        null,
                        bundle.sourceName,
                        bounds,
                        cameraBoundsOf(bundle, bounds),
                        firstVisibleAnchor(bundle),
                        null);
            }
            for (ImportPoint point : bundle.points) {
                if (!request.importId.equals(point.id)) {
                    continue;
                }
                // A hidden item is not focused, and the search stops here instead of looking
                // further.
                if (!point.visible) {
                    return null;
                }
                // A point gives a degenerate box that Extent widens by POINT_EPSILON_DEGREES, so
                // one object can serve as both bounds and cameraBounds.
                Bounds bounds = pointBounds(point.longitude, point.latitude);
                return new Target(
                        bundle.batchId,
                        point.id,
                        point.name,
                        bounds,
                        bounds,
                        coordinateOf(point),
                        null);
            }
            for (ImportGeometry geometry : bundle.geometries) {
                if (!request.importId.equals(geometry.id)) {
                    continue;
                }
                if (!geometry.visible) {
                    return null;
                }
                Bounds bounds = boundsOf(geometry);
                // Length is computed only for LINE geometries; other types leave it null.
                return new Target(
                        bundle.batchId,
                        geometry.id,
                        geometry.name,
                        bounds,
                        cameraBoundsOf(geometry, bounds),
                        geometry.coordinates.get(0),
                        geometry.type == ImportGeometry.Type.LINE ? lineLengthMeters(geometry) : null);
            }
            // The batch matched but no point or geometry carries this id.
            return null;
        }
        return null;
    }

    @NonNull
    private static Bounds cameraBoundsOf(@NonNull ImportGeometry geometry, @NonNull Bounds bounds) {
        // Spans up to 180 degrees are fitted as they are; only wider ones are checked for a
        // tighter span across the antimeridian.
        if (bounds.east - bounds.west <= 180.0) {
            return bounds;
        }
        // Collects the longitudes of all the geometry's coordinates for the circular search;
        // latitudes still come from bounds.
        double[] longitudes = new double[geometry.coordinates.size()];
        for (int i = 0; i < longitudes.length; i++) {
            longitudes[i] = geometry.coordinates.get(i).longitude;
        }
        return circularBounds(longitudes, bounds);
    }

    @NonNull
    private static Bounds cameraBoundsOf(@NonNull ImportBundle bundle, @NonNull Bounds bounds) {
        if (bounds.east - bounds.west <= 180.0) {
            return bounds;
        }
        // Two passes: the first sizes the array and the second fills it, and both apply the same
        // visibility filter so the fill index ends exactly at count.
        int count = 0;
        for (ImportPoint point : bundle.points) {
            if (point.visible) {
                count++;
            }
        }
        for (ImportGeometry geometry : bundle.geometries) {
            if (geometry.visible) {
                // addExact throws ArithmeticException instead of wrapping if the total coordinate
                // count overflows int.
                count = Math.addExact(count, geometry.coordinates.size());
            }
        }
        double[] longitudes = new double[count];
        int index = 0;
        for (ImportPoint point : bundle.points) {
            if (point.visible) {
                longitudes[index++] = point.longitude;
            }
        }
        for (ImportGeometry geometry : bundle.geometries) {
            if (geometry.visible) {
                for (ImportCoordinate coordinate : geometry.coordinates) {
                    longitudes[index++] = coordinate.longitude;
                }
            }
        }
        return circularBounds(longitudes, bounds);
    }

    // Cuts the longitude circle at the largest gap between sorted longitudes, so the
    // remaining span may cross the antimeridian (east can exceed 180).
    @NonNull
    private static Bounds circularBounds(@NonNull double[] longitudes, @NonNull Bounds latitudeBounds) {
        // Sorts the caller's array in place. Callers reach here only when east minus west exceeds
        // 180, so at least two distinct longitudes are present.
        Arrays.sort(longitudes);
        int bestAfterGap = 0;
        // Starts with the wraparound gap from the last longitude east to the first. Example:
        // sorted [-170, 170] gives -170 + 360 - 170 = 20, while the inner gap is 340, so the cut
        // falls between them and the result is west 170, east 190.
        double largestGap = longitudes[0] + 360.0 - longitudes[longitudes.length - 1];
        for (int i = 1; i < longitudes.length; i++) {
            double gap = longitudes[i] - longitudes[i - 1];
            if (gap > largestGap) {
                largestGap = gap;
                bestAfterGap = i;
            }
        }
        // If the wraparound gap is the largest, the ordinary span is already the tightest and the
        // input bounds are returned unchanged.
        if (bestAfterGap == 0) {
            return latitudeBounds;
        }
        double west = longitudes[bestAfterGap];
        double east = longitudes[bestAfterGap - 1] + 360.0;
        // Happens when the ends are a full turn apart. For example, [-180, 180] gives west 180 and
        // east 180, and widening keeps the box nonzero.
        if (west == east) {
            west -= POINT_EPSILON_DEGREES;
            east += POINT_EPSILON_DEGREES;
        }
        // Latitude limits come from the caller's bounds; only the longitude range changes.
        return new Bounds(west, latitudeBounds.south, east, latitudeBounds.north);
    }

    @Nullable
    public static Bounds boundsOf(@Nullable ImportBundle bundle) {
        if (bundle == null) {
            return null;
        }
        // Only visible points and visible geometries contribute, and the result is null when none
        // do.
        Extent extent = new Extent();
        for (ImportPoint point : bundle.points) {
            if (point.visible) {
                extent.include(point.longitude, point.latitude);
            }
        }
        for (ImportGeometry geometry : bundle.geometries) {
            if (!geometry.visible) {
                continue;
            }
            for (ImportCoordinate coordinate : geometry.coordinates) {
                extent.include(coordinate.longitude, coordinate.latitude);
            }
        }
        return extent.bounds();
    }

    @Nullable
    public static Bounds boundsOf(@Nullable ImportGeometry geometry) {
        // A hidden geometry has no bounds, the same as a null one.
        if (geometry == null || !geometry.visible) {
            return null;
        }
        Extent extent = new Extent();
        for (ImportCoordinate coordinate : geometry.coordinates) {
            extent.include(coordinate.longitude, coordinate.latitude);
        }
        return extent.bounds();
    }

    /**
     * Sums haversine great-circle distances between consecutive coordinates. Returns 0 for null,
     * non-line geometries, or fewer than two coordinates. Example: (0, 0) to (1, 0) gives about
     * 111,195 m.
     */
    public static double lineLengthMeters(@Nullable ImportGeometry geometry) {
        if (geometry == null || geometry.type != ImportGeometry.Type.LINE) {
            return 0.0;
        }
        double meters = 0.0;
        for (int i = 1; i < geometry.coordinates.size(); i++) {
            ImportCoordinate from = geometry.coordinates.get(i - 1);
            ImportCoordinate to = geometry.coordinates.get(i);
            double fromLatitude = Math.toRadians(from.latitude);
            double toLatitude = Math.toRadians(to.latitude);
            double latitudeDelta = Math.sin((toLatitude - fromLatitude) / 2.0);
            double longitudeDelta = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2.0);
            // Clamping to [0, 1] keeps rounding error from pushing either square root's argument
            // below zero.
            double haversine = Math.max(0.0, Math.min(1.0,
                    latitudeDelta * latitudeDelta
                            + Math.cos(fromLatitude) * Math.cos(toLatitude)
                            * longitudeDelta * longitudeDelta));
            meters += 2.0 * EARTH_RADIUS_METERS * Math.atan2(
                    Math.sqrt(haversine),
                    Math.sqrt(1.0 - haversine));
        }
        return meters;
    }

    @NonNull
    public static String formatLengthMeters(double meters) {
        // Below 1,000 m the value is rounded to whole meters, otherwise to kilometers with one
        // decimal, so 1,234.5 gives "1.2 km" and 999.6 gives "1000 m". Locale.ROOT keeps the dot
        // as the decimal separator.
        if (meters < 1_000.0) {
            return String.format(Locale.ROOT, "%.0f m", meters);
        }
        return String.format(Locale.ROOT, "%.1f km", meters / 1_000.0);
    }

    @Nullable
    private static ImportCoordinate firstVisibleAnchor(@NonNull ImportBundle bundle) {
        for (ImportPoint point : bundle.points) {
            if (point.visible) {
                return coordinateOf(point);
            }
        }
        for (ImportGeometry geometry : bundle.geometries) {
            if (geometry.visible) {
                return geometry.coordinates.get(0);
            }
        }
        return null;
    }

    @NonNull
    private static ImportCoordinate coordinateOf(@NonNull ImportPoint point) {
        // Altitude is carried over along with longitude and latitude.
        return new ImportCoordinate(point.longitude, point.latitude, point.altitude);
    }

    @NonNull
    private static Bounds pointBounds(double longitude, double latitude) {
        Extent extent = new Extent();
        extent.include(longitude, latitude);
        return extent.bounds();
    }

    /**
     * Finds the zoom at which the bounds fill the padded view, using a 512-pixel base tile scaled
     * by screenDensity, then backs off by half a level. Returns null for null bounds, non-finite
     * or negative inputs, non-positive density, padding that leaves no room, or a non-finite zoom.
     */
    @Nullable
    public static CameraFit fitBounds(@Nullable Bounds bounds,
                                      double mapWidthPx,
                                      double mapHeightPx,
                                      double screenDensity,
                                      double paddingTopPx,
                                      double paddingLeftPx,
                                      double paddingBottomPx,
                                      double paddingRightPx) {
        if (bounds == null
                || !Double.isFinite(mapWidthPx) || !Double.isFinite(mapHeightPx)
                || !Double.isFinite(screenDensity) || screenDensity <= 0.0
                || !Double.isFinite(paddingTopPx) || !Double.isFinite(paddingLeftPx)
                || !Double.isFinite(paddingBottomPx) || !Double.isFinite(paddingRightPx)
                || paddingTopPx < 0.0 || paddingLeftPx < 0.0
                || paddingBottomPx < 0.0 || paddingRightPx < 0.0) {
            return null;
        }
        double usefulWidth = mapWidthPx - paddingLeftPx - paddingRightPx;
        double usefulHeight = mapHeightPx - paddingTopPx - paddingBottomPx;
        if (usefulWidth <= 0.0 || usefulHeight <= 0.0) {
            return null;
        }
        // mercatorY shrinks as latitude grows, so the north edge gives the smaller y.
        double projectedSouth = mercatorY(bounds.north);
        double projectedNorth = mercatorY(bounds.south);
        // Width as a fraction of 360 degrees; camera bounds with east above 180 still give the
        // right fraction.
        double widthFraction = (bounds.east - bounds.west) / 360.0;
        double heightFraction = Math.abs(projectedNorth - projectedSouth);
        double tileSize = 512.0 * screenDensity;
        // Example: 1,024 useful pixels at density 2 (tile 1,024) over a 90-degree span (fraction
        // 0.25) gives log2(1024 / 256) = 2. A zero extent uses 22.5, which ends as 22 after the
        // half-level margin and clamp.
        double zoomWidth = widthFraction > 0.0
                ? Math.log(usefulWidth / (widthFraction * tileSize)) / Math.log(2.0)
                : 22.5;
        double zoomHeight = heightFraction > 0.0
                ? Math.log(usefulHeight / (heightFraction * tileSize)) / Math.log(2.0)
                : 22.5;
        // The tighter of the two axes wins; subtracting 0.5 leaves a margin, and the result is
        // clamped to [0, 22].
        double zoom = Math.max(0.0, Math.min(22.0, Math.min(zoomWidth, zoomHeight) - 0.5));
        // Inverse Mercator of the midpoint of the two projected y values, so the center sits
        // midway on screen rather than midway in degrees.
        double centerLatitude = Math.toDegrees(Math.atan(Math.sinh(
                Math.PI * (1.0 - projectedSouth - projectedNorth))));
        // Bounds past the projection limit cannot be shown fully, so the center moves to the mean
        // latitude and zoom is capped at 2.
        if (bounds.north > 85.0511287798066 || bounds.south < -85.0511287798066) {
            centerLatitude = (bounds.north + bounds.south) / 2.0;
            zoom = Math.min(2.0, zoom);
        }
        if (!Double.isFinite(zoom)) {
            return null;
        }
        // Midpoint of the longitude span, wrapped back into [-180, 180]. West 170 with east 190
        // gives 180, while east 200 gives 185, which becomes -175.
        double centerLongitude = (bounds.west + bounds.east) / 2.0;
        if (centerLongitude > 180.0) {
            centerLongitude -= 360.0;
        }
        if (centerLongitude < -180.0) {
            centerLongitude += 360.0;
        }
        return new CameraFit(new ImportCoordinate(
                centerLongitude,
                centerLatitude,
                0.0), zoom);
    }

    /**
     * Validates raw edges before delegating: non-finite values, east below west, or north below
     * south give null. A span across the antimeridian must therefore be passed with east above
     * 180.
     */
    @Nullable
    public static CameraFit fitBounds(double west,
                                      double south,
                                      double east,
                                      double north,
                                      double mapWidthPx,
                                      double mapHeightPx,
                                      double screenDensity,
                                      double paddingTopPx,
                                      double paddingLeftPx,
                                      double paddingBottomPx,
                                      double paddingRightPx) {
        if (!Double.isFinite(west) || !Double.isFinite(south)
                || !Double.isFinite(east) || !Double.isFinite(north)
                || east < west || north < south) {
            return null;
        }
        return fitBounds(new Bounds(west, south, east, north), mapWidthPx, mapHeightPx,
                screenDensity, paddingTopPx, paddingLeftPx, paddingBottomPx, paddingRightPx);
    }

    // Web Mercator y in [0, 1], with latitude clamped to the projection's limits.
    private static double mercatorY(double latitude) {
        // Example: latitude 0 maps to 0.5, and latitudes beyond the limit map like the limit
        // itself.
        double clamped = Math.max(-85.0511287798066, Math.min(85.0511287798066, latitude));
        double radians = Math.toRadians(clamped);
        return (1.0 - Math.log(Math.tan(radians / 2.0 + Math.PI / 4.0)) / Math.PI) / 2.0;
    }

    /**
     * Running min/max accumulator; the infinite starting values mark that nothing has been
     * included yet.
     */
    private static final class Extent {
        double west = Double.POSITIVE_INFINITY;
        double south = Double.POSITIVE_INFINITY;
        double east = Double.NEGATIVE_INFINITY;
        double north = Double.NEGATIVE_INFINITY;

        void include(double longitude, double latitude) {
            west = Math.min(west, longitude);
            south = Math.min(south, latitude);
            east = Math.max(east, longitude);
            north = Math.max(north, latitude);
        }

        @Nullable
        Bounds bounds() {
            // No coordinate was included.
            if (west == Double.POSITIVE_INFINITY) {
                return null;
            }
            // A zero-width or zero-height side is widened by POINT_EPSILON_DEGREES each way,
            // clamped to the valid ranges; for example, longitude 180 becomes 179.9999 to 180.
            double expandedWest = west == east
                    ? Math.max(-180.0, west - POINT_EPSILON_DEGREES)
                    : west;
            double expandedSouth = south == north
                    ? Math.max(-90.0, south - POINT_EPSILON_DEGREES)
                    : south;
            double expandedEast = west == east
                    ? Math.min(180.0, east + POINT_EPSILON_DEGREES)
                    : east;
            double expandedNorth = south == north
                    ? Math.min(90.0, north + POINT_EPSILON_DEGREES)
                    : north;
            return new Bounds(expandedWest, expandedSouth, expandedEast, expandedNorth);
        }
    }
}

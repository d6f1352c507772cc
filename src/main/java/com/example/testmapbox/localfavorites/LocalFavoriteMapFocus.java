/*
 * Turns either one favorite item or a whole folder subtree from a snapshot into a label, a padded
 * bounding box and the first coordinate found. Visibility is checked on the target and on each
 * ancestor folder through effective. A folder request first gathers visible descendant folders,
 * then the coordinates of visible items inside them. Extent collects every point, and its bounds()
 * may shift the box across the ±180° line.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.ImportCoordinate;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Resolves a local favorite or folder identity to map-ready coordinate bounds. */
public final class LocalFavoriteMapFocus {
    private static final double EPSILON = 0.0001;

    private LocalFavoriteMapFocus() {}

    /**
     * Returns null when the request is ambiguous, the target is missing or hidden
     * (directly or through a hidden ancestor), or it has no coordinate.
     */
    public static Target resolve(LocalFavoritesSnapshot snapshot, String itemId, String folderId) {
        boolean hasItem = itemId != null && !itemId.isEmpty();
        // Exactly one identity must be given: a non-empty item id with a null folder, or an empty
        // or null item id with a non-null folder, so an empty item id counts as absent.
        if (snapshot == null || hasItem == (folderId != null)) return null;
        Extent extent = new Extent();
        String label;
        ImportCoordinate anchor = null;
        if (hasItem) {
            LocalFavoriteItem item = snapshot.findItem(itemId);
            // effective returns true for a null or empty folder id, so an item outside any folder
            // only needs its own visible flag.
            if (item == null || !effective(snapshot, item.folderId) || !item.visible) return null;
            for (ImportCoordinate point : item.coordinates) {
                extent.add(point);
                if (anchor == null) anchor = point;
            }
            label = item.name;
        } else {
            String focusedFolderId = folderId == null ? "" : folderId;
            LocalFavoriteFolder root = focusedFolderId.isEmpty() ? null : snapshot.findFolder(focusedFolderId);
            if (!focusedFolderId.isEmpty() && (root == null || !effective(snapshot, focusedFolderId))) return null;
            Set<String> scope = new HashSet<>();
            // An empty folder id seeds the scope with the empty string, which takes in folders
            // whose parentId is empty and items whose folderId is empty.
            scope.add(focusedFolderId);
            boolean progressed;
            // Passes repeat until one adds nothing, so a child listed before its parent is still
            // reached; a hidden folder is never added, which also cuts off its descendants.
            do {
                progressed = false;
                for (LocalFavoriteFolder folder : snapshot.folders) {
                    if (scope.contains(folder.parentId) && folder.visible && scope.add(folder.id)) {
                        progressed = true;
                    }
                }
            } while (progressed);
            for (LocalFavoriteItem item : snapshot.items) {
                if (!scope.contains(item.folderId) || !item.visible) continue;
                for (ImportCoordinate point : item.coordinates) {
                    extent.add(point);
                    if (anchor == null) anchor = point;
                }
            }
            // The empty folder id has no root folder and uses the fixed default label.
            label = root == null ? "我的收藏" : root.name;
        }
        Bounds bounds = extent.bounds();
        if (bounds == null) return null;
        return new Target(hasItem ? itemId : null, hasItem ? null : folderId, label, bounds, anchor);
    }

    private static boolean effective(LocalFavoritesSnapshot snapshot, String folderId) {
        int depth = 0;
        // The depth counter caps the climb at 129 lookups, so a cycle in parent links cannot loop
        // forever.
        while (folderId != null && !folderId.isEmpty() && depth++ <= 128) {
            LocalFavoriteFolder folder = snapshot.findFolder(folderId);
            if (folder == null || !folder.visible) return false;
            folderId = folder.parentId;
        }
        return true;
    }

    private static final class Extent {
        int count;
        double west = Double.POSITIVE_INFINITY;
        double south = Double.POSITIVE_INFINITY;
        double east = Double.NEGATIVE_INFINITY;
        double north = Double.NEGATIVE_INFINITY;
        /**
         * Every longitude is kept, not just the extremes, because the seam check in bounds() sorts
         * them all; the array doubles when full.
         */
        double[] longitudes = new double[16];

        void add(ImportCoordinate point) {
            if (count == longitudes.length) {
                longitudes = Arrays.copyOf(longitudes, count * 2);
            }
            longitudes[count++] = point.longitude;
            west = Math.min(west, point.longitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            north = Math.max(north, point.latitude);
        }

        Bounds bounds() {
            if (west == Double.POSITIVE_INFINITY) return null;
            // A zero-width span is widened by EPSILON each side and clamped: points all at
            // longitude 10 give 9.9999 to 10.0001.
            double resolvedWest = west == east ? Math.max(-180.0, west - EPSILON) : west;
            double resolvedEast = west == east ? Math.min(180.0, east + EPSILON) : east;
            // Prefer the short side across the ±180° seam for cross-seam favorites.
            if (count > 1 && east - west > 180.0) {
                double[] sorted = Arrays.copyOf(longitudes, count);
                Arrays.sort(sorted);
                double[] gaps = new double[count];
                // gaps[0] is the wrap-around gap from the easternmost point back to the
                // westernmost; longitudes 170 and -170 give gaps[0] = 20 and gaps[1] = 340.
                gaps[0] = sorted[0] + 360.0 - sorted[count - 1];
                int largestGap = 0;
                double gapWidth = gaps[0];
                for (int i = 1; i < count; i++) {
                    gaps[i] = sorted[i] - sorted[i - 1];
                    if (gaps[i] > gapWidth) {
                        largestGap = i;
                        gapWidth = gaps[i];
                    }
                }
                // The box skips the largest gap: in that example gap 1 wins, giving west 170 and
                // east 190; if the wrap gap wins, the plain west and east already skip it.
                if (largestGap > 0) {
                    resolvedWest = sorted[largestGap];
                    resolvedEast = sorted[largestGap - 1] + 360.0;
                }
            }
            // Latitudes get the same padding when all points share one, clamped to ±90.
            return new Bounds(resolvedWest, south == north ? Math.max(-90.0, south - EPSILON) : south,
                    resolvedEast, south == north ? Math.min(90.0, north + EPSILON) : north);
        }
    }

    /** Immutable camera input for a resolved favorite or folder. */
    public static final class Target {
        public final String itemId;
        public final String folderId;
        public final String label;
        public final Bounds bounds;
        /**
         * First coordinate added, in item order for a favorite and in snapshot.items order for a
         * folder.
         */
        public final ImportCoordinate anchor;

        Target(String itemId, String folderId, String label, Bounds bounds, ImportCoordinate anchor) {
            this.itemId = itemId;
            this.folderId = folderId;
            this.label = label;
            this.bounds = bounds;
            this.anchor = anchor;
        }
    }

    /** {@code east} may exceed 180 when the bounds cross the antimeridian. */
    public static final class Bounds {
        public final double west;
        public final double south;
        public final double east;
        public final double north;

        Bounds(double west, double south, double east, double north) {
            this.west = west;
            this.south = south;
            this.east = east;
            this.north = north;
        }
    }
}

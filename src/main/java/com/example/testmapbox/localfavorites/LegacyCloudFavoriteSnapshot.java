/*
 * Holds an unmodifiable copy of legacy cloud favorites: a folder list, plus the points returned
 * for each requested folder ID. The constructor copies both inputs, so later changes to the
 * caller's list or map are not seen here. The nested Folder and Point are value objects whose
 * equals and hashCode cover every field, so their lists compare by content.
 */
package com.example.testmapbox.localfavorites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Immutable copy of legacy cloud favorite folders and points. */
public final class LegacyCloudFavoriteSnapshot {
    public final List<Folder> folders;
    /** Keyed by the requested folder ID. */
    public final Map<String, List<Point>> pointsByRequestFolder;

    public LegacyCloudFavoriteSnapshot(List<Folder> folders, Map<String, List<Point>> pointsByRequestFolder) {
        // A null folder list becomes an empty list. Null elements inside the list are kept as they
        // are.
        this.folders = Collections.unmodifiableList(new ArrayList<>(folders == null ? Collections.emptyList() : folders));
        // LinkedHashMap keeps the iteration order of the given map. Each value list is copied and
        // wrapped, and a null value becomes an empty list, so a key that is present never maps to
        // null.
        Map<String, List<Point>> copy = new LinkedHashMap<>();
        if (pointsByRequestFolder != null) {
            for (Map.Entry<String, List<Point>> entry : pointsByRequestFolder.entrySet()) {
                copy.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(
                        entry.getValue() == null ? Collections.<Point>emptyList() : entry.getValue())));
            }
        }
        this.pointsByRequestFolder = Collections.unmodifiableMap(copy);
    }

    public static final class Folder {
        public final String id;
        public final String parentId;
        public final String name;
        /**
         * The sort key and the timestamps stay as the raw strings received. Nothing here parses or
         * checks them.
         */
        public final String sort;
        public final boolean visible;
        public final String createdAt;
        public final String updatedAt;

        public Folder(String id, String parentId, String name, String sort, boolean visible, String createdAt, String updatedAt) {
            this.id = id; this.parentId = parentId; this.name = name; this.sort = sort;
            this.visible = visible; this.createdAt = createdAt; this.updatedAt = updatedAt;
        }

        @Override public boolean equals(Object other) {
            // instanceof is false for null, so equals(null) returns false. Because the class is
            // final, the check is symmetric.
            if (!(other instanceof Folder)) return false;
            Folder value = (Folder) other;
            // Every field takes part, matching hashCode, so equal folders hash alike in sets and
            // maps.
            return visible == value.visible && Objects.equals(id, value.id)
                    && Objects.equals(parentId, value.parentId)
                    && Objects.equals(name, value.name) && Objects.equals(sort, value.sort)
                    && Objects.equals(createdAt, value.createdAt)
                    && Objects.equals(updatedAt, value.updatedAt);
        }

        @Override public int hashCode() {
            return Objects.hash(id, parentId, name, sort, visible, createdAt, updatedAt);
        }
    }

    public static final class Point {
        public final String id;
        /**
         * This is the group ID the point itself reports. It is held apart from the request folder
         * key the point is filed under in pointsByRequestFolder.
         */
        public final String responseGroupId;
        public final String name;
        /**
         * Coordinates and the sort value stay as text, so equality compares spelling: "1.0" and
         * "1.00" make different points.
         */
        public final String longitudeText;
        public final String latitudeText;
        public final boolean visible;
        public final String rawSort;

        public Point(String id, String responseGroupId, String name,
                     String longitudeText, String latitudeText, boolean visible, String rawSort) {
            this.id = id; this.responseGroupId = responseGroupId; this.name = name;
            this.longitudeText = longitudeText; this.latitudeText = latitudeText;
            this.visible = visible; this.rawSort = rawSort;
        }

        @Override public boolean equals(Object other) {
            if (!(other instanceof Point)) return false;
            Point value = (Point) other;
            // This follows the same all-field contract as Folder.equals and agrees with hashCode
            // below.
            return visible == value.visible && Objects.equals(id, value.id)
                    && Objects.equals(responseGroupId, value.responseGroupId)
                    && Objects.equals(name, value.name)
                    && Objects.equals(longitudeText, value.longitudeText)
                    && Objects.equals(latitudeText, value.latitudeText)
                    && Objects.equals(rawSort, value.rawSort);
        }

        @Override public int hashCode() {
            return Objects.hash(id, responseGroupId, name, longitudeText, latitudeText, visible, rawSort);
        }
    }
}

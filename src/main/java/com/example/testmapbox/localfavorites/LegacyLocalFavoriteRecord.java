/*
 * Holds two immutable value types for legacy favorite data, folders and points, each with a remote
 * ID, visibility, a precedence and a source order. Every constructor turns null strings into empty
 * ones, so readers can call string methods without null checks, while placement, booleans and
 * numbers are stored as given.
 */
package com.example.testmapbox.localfavorites;

/** Immutable legacy favorite records; null strings are stored as empty. */
public final class LegacyLocalFavoriteRecord {
    private static String safe(String value) { return value == null ? "" : value; }

    private LegacyLocalFavoriteRecord() {}

    /**
     * Each Point stores one of these placements; nothing in this class interprets it.
     */
    public enum Placement { GROUP_OR_REFERENCE, CONTAINING_GROUP, FORCE_ROOT }

    public static final class Folder {
        public final String remoteId;
        public final String name;
        public final boolean visible;
        public final String createTime;
        public final int precedence;
        public final int sourceOrder;
        /** Defaults to the remote ID. */
        public final String associationKey;

        public Folder(String remoteId, String name, boolean visible, String createTime,
                      int precedence, int sourceOrder) {
            this(remoteId, name, visible, createTime, precedence, sourceOrder, remoteId);
        }

        public Folder(String remoteId, String name, boolean visible, String createTime,
                      int precedence, int sourceOrder, String associationKey) {
            this.remoteId = safe(remoteId);
            this.name = safe(name);
            this.visible = visible;
            this.createTime = safe(createTime);
            this.precedence = precedence;
            this.sourceOrder = sourceOrder;
            this.associationKey = safe(associationKey);
        }
    }

    public static final class Point {
        public final String remoteId;
        public final String folderRemoteId;
        public final String name;
        /**
         * Coordinates stay as text, with no parsing or range check here.
         */
        public final String longitudeText;
        public final String latitudeText;
        public final boolean visible;
        public final String sort;
        public final Placement placement;
        public final int precedence;
        public final int sourceOrder;

        public Point(String remoteId, String folderRemoteId, String name, String longitudeText,
                     String latitudeText, boolean visible, String sort, Placement placement,
                     int precedence, int sourceOrder) {
            this.remoteId = safe(remoteId);
            this.folderRemoteId = safe(folderRemoteId);
            this.name = safe(name);
            this.longitudeText = safe(longitudeText);
            this.latitudeText = safe(latitudeText);
            this.visible = visible;
            this.sort = safe(sort);
            // Unlike the string fields, placement gets no default, so a null is kept as null.
            this.placement = placement;
            this.precedence = precedence;
            this.sourceOrder = sourceOrder;
        }
    }
}

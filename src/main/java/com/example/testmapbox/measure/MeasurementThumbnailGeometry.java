/*
 * Scales points from map view pixels into thumbnail pixels using a separate factor per axis, taken
 * from the two sizes.
 */
package com.example.testmapbox.measure;

/** Converts geometry from the MapView pixel space into the thumbnail bitmap pixel space. */
public final class MeasurementThumbnailGeometry {

    private final float scaleX;
    private final float scaleY;

    /**
     * For a 1280x720 map and a 640x360 thumbnail both scales are 0.5, so map x 100 becomes 50;
     * non-positive sizes are rejected.
     */
    public MeasurementThumbnailGeometry(int mapWidth, int mapHeight, int thumbnailWidth, int thumbnailHeight) {
        if (mapWidth <= 0 || mapHeight <= 0 || thumbnailWidth <= 0 || thumbnailHeight <= 0) {
            throw new IllegalArgumentException("Thumbnail dimensions must be positive");
        }
        scaleX = thumbnailWidth / (float) mapWidth;
        scaleY = thumbnailHeight / (float) mapHeight;
    }

    public float x(float mapX) {
        return mapX * scaleX;
    }

    public float y(float mapY) {
        return mapY * scaleY;
    }
}

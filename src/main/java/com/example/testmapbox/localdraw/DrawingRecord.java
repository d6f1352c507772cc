/*
 * Mutable public-field record of one saved drawing: id, name, timestamps, camera position, drawing
 * settings and strokes. Each stroke keeps points both as normalized view fractions and as
 * geographic coordinates, and collections start empty rather than null.
 */
package com.example.testmapbox.localdraw;

import java.util.ArrayList;
import java.util.List;

public class DrawingRecord {
    /**
     * New records default to schema 4.
     */
    public int schemaVersion = 4;
    public String id;
    public String name;
    public long createdAt;
    public long updatedAt;
    public boolean guideEnabled = true;
    public double latitude;
    public double longitude;
    public double zoom;
    public double bearing;
    public double pitch;
    /**
     * 1 equals DrawingArrowMotion.NORMAL.
     */
    public int arrowSpeedMode = 1;
    public boolean terrainMode = false;
    public int selectedColor = 0xFFFF2222;
    public int selectedWidth = 4;
    public List<Stroke> strokes = new ArrayList<>();

    public static class Stroke {
        public int color;
        public float width;
        public boolean arrowEnabled = true;
        public boolean terrain = false;
        /**
         * The preview scales x and y by the drawable width and height, so 0 to 1 spans the inset
         * area.
         */
        public List<NormalizedPoint> points = new ArrayList<>();
        public List<GeographicPoint> geographicPoints = new ArrayList<>();
    }

    public static class NormalizedPoint {
        public float x;
        public float y;

        public NormalizedPoint() {
        }

        public NormalizedPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class GeographicPoint {
        public double longitude;
        public double latitude;

        public GeographicPoint() {
        }

        /**
         * Argument order is longitude, then latitude.
         */
        public GeographicPoint(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }
}

/*
 * Mutable data for one saved measurement, turned to and from JSON field by field by the codec.
 * Vertices are longitude/latitude pairs, and the camera fields hold the map view saved with the
 * record.
 */
package com.example.testmapbox.measure;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementRecord {
    /**
     * Field defaults such as this version and the empty vertex list apply when decoded JSON omits
     * the field, since Gson builds the object through the no-argument constructor.
     */
    public int schemaVersion = 1;
    public String id;
    public String name;
    public long createdAt;
    public long updatedAt;
    public boolean closed;
    public List<Vertex> vertices = new ArrayList<>();

    public double lengthMeters;
    public double areaSquareMeters;
    public String selectedAreaUnitCode;

    public double cameraLongitude;
    public double cameraLatitude;
    public double cameraZoom;
    public double cameraPitch;
    public double cameraBearing;

    public static final class Vertex {
        public double longitude;
        public double latitude;

        public Vertex() {
        }

        public Vertex(double longitude, double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }
}

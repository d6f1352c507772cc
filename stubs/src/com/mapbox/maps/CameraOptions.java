// Stand-in for Mapbox Maps v10 (not served): the camera fields to change; unset fields keep their value.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

public final class CameraOptions {
    private final Point center;
    private final Double zoom;
    private final Double bearing;
    private final Double pitch;
    private final ScreenCoordinate anchor;

    private CameraOptions(Builder builder) {
        center = builder.center;
        zoom = builder.zoom;
        bearing = builder.bearing;
        pitch = builder.pitch;
        anchor = builder.anchor;
    }

    public Point getCenter() { return center; }
    public Double getZoom() { return zoom; }
    public Double getBearing() { return bearing; }
    public Double getPitch() { return pitch; }
    public ScreenCoordinate getAnchor() { return anchor; }

    public static final class Builder {
        private Point center;
        private Double zoom;
        private Double bearing;
        private Double pitch;
        private ScreenCoordinate anchor;

        public Builder center(Point center) { this.center = center; return this; }
        public Builder zoom(Double zoom) { this.zoom = zoom; return this; }
        public Builder bearing(Double bearing) { this.bearing = bearing; return this; }
        public Builder pitch(Double pitch) { this.pitch = pitch; return this; }
        /** The screen point that stays put while the zoom changes. */
        public Builder anchor(ScreenCoordinate anchor) { this.anchor = anchor; return this; }
        public CameraOptions build() { return new CameraOptions(this); }
    }
}

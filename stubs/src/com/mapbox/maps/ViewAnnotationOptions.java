// Stand-in for Mapbox Maps v10 (not served): where a view annotation is placed.
package com.mapbox.maps;

import com.mapbox.geojson.Geometry;

public final class ViewAnnotationOptions {
    private final Geometry geometry;
    private final Boolean allowOverlap;
    private final ViewAnnotationAnchor anchor;
    private final int offsetX;

    private ViewAnnotationOptions(Builder builder) {
        geometry = builder.geometry;
        allowOverlap = builder.allowOverlap;
        anchor = builder.anchor;
        offsetX = builder.offsetX;
    }

    public Geometry getGeometry() { return geometry; }
    public Boolean getAllowOverlap() { return allowOverlap; }
    public ViewAnnotationAnchor getAnchor() { return anchor; }
    public int getOffsetX() { return offsetX; }

    public static final class Builder {
        private Geometry geometry;
        private Boolean allowOverlap;
        private ViewAnnotationAnchor anchor = ViewAnnotationAnchor.CENTER;
        private int offsetX;

        public Builder geometry(Geometry geometry) { this.geometry = geometry; return this; }
        public Builder allowOverlap(Boolean allowOverlap) { this.allowOverlap = allowOverlap; return this; }
        public Builder anchor(ViewAnnotationAnchor anchor) { this.anchor = anchor; return this; }
        public Builder offsetX(int offsetX) { this.offsetX = offsetX; return this; }
        public ViewAnnotationOptions build() { return new ViewAnnotationOptions(this); }
    }
}

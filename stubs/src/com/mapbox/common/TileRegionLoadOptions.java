// Stand-in for Mapbox Common (not served): what a tile region load asks for.
package com.mapbox.common;

import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Geometry;

import java.util.List;

public final class TileRegionLoadOptions {
    public final Geometry geometry;
    public final List<TilesetDescriptor> descriptors;
    public final Value metadata;
    public final boolean acceptExpired;

    private TileRegionLoadOptions(Builder builder) {
        geometry = builder.geometry;
        descriptors = builder.descriptors;
        metadata = builder.metadata;
        acceptExpired = builder.acceptExpired;
    }

    public static final class Builder {
        private Geometry geometry;
        private List<TilesetDescriptor> descriptors;
        private Value metadata;
        private boolean acceptExpired;

        public Builder geometry(Geometry geometry) { this.geometry = geometry; return this; }
        public Builder descriptors(List<TilesetDescriptor> descriptors) { this.descriptors = descriptors; return this; }
        public Builder metadata(Value metadata) { this.metadata = metadata; return this; }
        public Builder acceptExpired(boolean acceptExpired) { this.acceptExpired = acceptExpired; return this; }
        public TileRegionLoadOptions build() { return new TileRegionLoadOptions(this); }
    }
}

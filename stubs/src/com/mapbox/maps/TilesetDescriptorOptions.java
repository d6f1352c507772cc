// Stand-in for Mapbox Maps v10 (not served): style and zoom range of a tileset descriptor.
package com.mapbox.maps;

public final class TilesetDescriptorOptions {
    public final String styleURI;
    public final byte minZoom;
    public final byte maxZoom;

    private TilesetDescriptorOptions(Builder builder) {
        styleURI = builder.styleURI;
        minZoom = builder.minZoom;
        maxZoom = builder.maxZoom;
    }

    public static final class Builder {
        private String styleURI;
        private byte minZoom;
        private byte maxZoom;

        public Builder styleURI(String styleURI) { this.styleURI = styleURI; return this; }
        public Builder minZoom(byte minZoom) { this.minZoom = minZoom; return this; }
        public Builder maxZoom(byte maxZoom) { this.maxZoom = maxZoom; return this; }
        public TilesetDescriptorOptions build() { return new TilesetDescriptorOptions(this); }
    }
}

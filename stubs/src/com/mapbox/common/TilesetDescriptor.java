// Stand-in for Mapbox Common (not served): which style and zoom range a tile region covers.
package com.mapbox.common;

public final class TilesetDescriptor {
    public final String styleURI;
    public final byte minZoom;
    public final byte maxZoom;

    public TilesetDescriptor(String styleURI, byte minZoom, byte maxZoom) {
        this.styleURI = styleURI;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }
}

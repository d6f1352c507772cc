// Stand-in for Mapbox Maps v10 (not served): an RGBA style image.
package com.mapbox.maps;

public final class Image {
    public final int width;
    public final int height;
    public final byte[] data;

    public Image(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}

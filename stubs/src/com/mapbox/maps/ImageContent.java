// Stand-in for Mapbox Maps v10 (not served): the part of a stretchable image that holds content.
package com.mapbox.maps;

public final class ImageContent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ImageContent(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

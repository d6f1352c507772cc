// Stand-in for Mapbox Maps v10 (not served): a stretchable span of an image.
package com.mapbox.maps;

public final class ImageStretches {
    public final float first;
    public final float second;

    public ImageStretches(float first, float second) {
        this.first = first;
        this.second = second;
    }
}

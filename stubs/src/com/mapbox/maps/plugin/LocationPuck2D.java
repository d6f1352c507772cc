// Stand-in for Mapbox Maps v10 (not served): the images and scale expression of a 2D location puck.
package com.mapbox.maps.plugin;

import android.graphics.drawable.Drawable;

public final class LocationPuck2D {
    public final Drawable topImage;
    public final Drawable bearingImage;
    public final Drawable shadowImage;
    public final String scaleExpression;

    public LocationPuck2D(Drawable topImage, Drawable bearingImage, Drawable shadowImage, String scaleExpression) {
        this.topImage = topImage;
        this.bearingImage = bearingImage;
        this.shadowImage = shadowImage;
        this.scaleExpression = scaleExpression;
    }
}

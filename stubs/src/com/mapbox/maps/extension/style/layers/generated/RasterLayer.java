// Stand-in for Mapbox Maps v10 (not served): a raster layer; keeps the properties it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

public class RasterLayer extends Layer {
    public RasterLayer(String layerId, String sourceId) {
        super(layerId, sourceId, "raster");
    }

    public RasterLayer visibility(Visibility visibility) { setProperty("visibility", visibility); return this; }
    public RasterLayer rasterFadeDuration(double duration) { setProperty("raster-fade-duration", duration); return this; }
}

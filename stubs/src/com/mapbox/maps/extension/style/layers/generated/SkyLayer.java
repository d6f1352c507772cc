// Stand-in for Mapbox Maps v10 (not served): a sky layer; keeps the properties it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.SkyType;

import java.util.List;

public class SkyLayer extends Layer {
    public SkyLayer(String layerId) {
        super(layerId, null, "sky");
    }

    public SkyLayer skyType(SkyType type) { setProperty("sky-type", type); return this; }
    public SkyLayer skyGradient(Expression gradient) { setProperty("sky-gradient", gradient); return this; }
    public SkyLayer skyGradientCenter(List<Double> center) { setProperty("sky-gradient-center", center); return this; }
    public SkyLayer skyGradientRadius(double radius) { setProperty("sky-gradient-radius", radius); return this; }
}

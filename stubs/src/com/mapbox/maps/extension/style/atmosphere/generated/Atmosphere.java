// Stand-in for Mapbox Maps v10 (not served): the style atmosphere (fog) properties.
package com.mapbox.maps.extension.style.atmosphere.generated;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.utils.TypeUtilsKt;

import java.util.HashMap;
import java.util.List;

public class Atmosphere {
    private final HashMap<String, Value> properties = new HashMap<>();

    public Atmosphere range(List<Double> range) { properties.put("range", TypeUtilsKt.toValue(range)); return this; }
    public Atmosphere color(String color) { properties.put("color", new Value(color)); return this; }
    public Atmosphere highColor(String color) { properties.put("high-color", new Value(color)); return this; }
    public Atmosphere horizonBlend(double blend) { properties.put("horizon-blend", new Value(blend)); return this; }
    public Atmosphere starIntensity(double intensity) { properties.put("star-intensity", new Value(intensity)); return this; }

    public void bindTo(Style style) {
        style.setStyleAtmosphere(new Value(properties));
    }
}

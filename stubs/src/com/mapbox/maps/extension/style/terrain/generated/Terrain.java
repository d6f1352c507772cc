// Stand-in for Mapbox Maps v10 (not served): the style terrain (its DEM source and exaggeration).
package com.mapbox.maps.extension.style.terrain.generated;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.Style;

import java.util.HashMap;

public class Terrain {
    private final HashMap<String, Value> properties = new HashMap<>();

    public Terrain(String sourceId) {
        properties.put("source", new Value(sourceId));
    }

    public Terrain exaggeration(double exaggeration) {
        properties.put("exaggeration", new Value(exaggeration));
        return this;
    }

    public void bindTo(Style style) {
        style.setStyleTerrain(new Value(properties));
    }
}

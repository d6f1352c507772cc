// Stand-in for Mapbox Maps v10 (not served): the style projection.
package com.mapbox.maps.extension.style.projection.generated;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;
import com.mapbox.maps.extension.style.utils.TypeUtilsKt;

import java.util.HashMap;

public class Projection {
    private final ProjectionName name;

    public Projection(ProjectionName name) {
        this.name = name;
    }

    public ProjectionName getName() {
        return name;
    }

    public void bindTo(Style style) {
        HashMap<String, Value> properties = new HashMap<>();
        properties.put("name", TypeUtilsKt.toValue(name));
        style.setStyleProjection(new Value(properties));
    }
}

// Stand-in for Mapbox Maps v10 (not served): a style layer that keeps its properties and, once bound, writes them to its style.
package com.mapbox.maps.extension.style.layers;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.utils.TypeUtilsKt;

import java.util.HashMap;

public abstract class Layer {
    private final String layerId;
    private final HashMap<String, Value> properties = new HashMap<>();
    private Style delegate;

    protected Layer(String layerId, String sourceId, String type) {
        this.layerId = layerId;
        properties.put("id", new Value(layerId));
        properties.put("type", new Value(type));
        if (sourceId != null) properties.put("source", new Value(sourceId));
    }

    public String getLayerId() {
        return layerId;
    }

    public void bindTo(Style style) {
        bindTo(style, null);
    }

    public void bindTo(Style style, LayerPosition position) {
        Expected<String, None> added = style.addStyleLayer(new Value(properties), position);
        // Failure throws IllegalStateException in this stub, whereas Mapbox throws
        // MapboxStyleException with the same message.
        if (added.isError()) throw new IllegalStateException("Add layer failed: " + added.getError());
        delegate = style;
    }

    protected void setProperty(String name, Object value) {
        Value converted = TypeUtilsKt.toValue(value);
        properties.put(name, converted);
        if (delegate != null) delegate.setStyleLayerProperty(layerId, name, converted);
    }
}

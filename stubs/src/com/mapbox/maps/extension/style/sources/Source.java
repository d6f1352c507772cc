// Stand-in for Mapbox Maps v10 (not served): a style source that keeps its properties and, once bound, writes them to its style.
package com.mapbox.maps.extension.style.sources;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.utils.TypeUtilsKt;

import java.util.HashMap;

public abstract class Source {
    private final String sourceId;
    private final HashMap<String, Value> properties;
    private Style delegate;

    protected Source(SourceBuilder builder, String type) {
        this.sourceId = builder.sourceId;
        this.properties = new HashMap<>(builder.properties);
        this.properties.put("type", new Value(type));
    }

    public String getSourceId() {
        return sourceId;
    }

    public void bindTo(Style style) {
        Expected<String, None> added = style.addStyleSource(sourceId, new Value(properties));
        // Failure throws IllegalStateException in this stub, whereas Mapbox throws
        // MapboxStyleException with the same message.
        if (added.isError()) throw new IllegalStateException("Add source failed: " + added.getError());
        delegate = style;
    }

    protected void setProperty(String name, Object value) {
        Value converted = TypeUtilsKt.toValue(value);
        properties.put(name, converted);
        if (delegate != null) delegate.setStyleSourceProperty(sourceId, name, converted);
    }

    /** Collects the properties a source builder is given. */
    protected static class SourceBuilder {
        protected final String sourceId;
        protected final HashMap<String, Value> properties = new HashMap<>();

        protected SourceBuilder(String sourceId) {
            this.sourceId = sourceId;
        }

        protected void put(String name, Object value) {
            properties.put(name, TypeUtilsKt.toValue(value));
        }
    }
}

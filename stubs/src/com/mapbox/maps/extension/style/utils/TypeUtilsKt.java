// Stand-in for Mapbox Maps v10 (not served): turns style property values (numbers, strings, enums, lists, GeoJSON) into Values.
package com.mapbox.maps.extension.style.utils;

import com.mapbox.bindgen.Value;
import com.mapbox.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TypeUtilsKt {
    private TypeUtilsKt() {
    }

    /** GeoJSON becomes its JSON text; an enum becomes its lower-case name, as the style spec spells it. */
    public static Value toValue(Object value) {
        if (value instanceof Value) return (Value) value;
        if (value instanceof FeatureCollection) return new Value(((FeatureCollection) value).toJson());
        if (value instanceof Boolean) return new Value((Boolean) value);
        if (value instanceof Integer || value instanceof Long) return new Value(((Number) value).longValue());
        if (value instanceof Number) return new Value(((Number) value).doubleValue());
        if (value instanceof Enum) return new Value(((Enum<?>) value).name().toLowerCase(Locale.ROOT));
        if (value instanceof List) {
            List<Value> values = new ArrayList<>();
            for (Object item : (List<?>) value) values.add(toValue(item));
            return new Value(values);
        }
        return new Value(String.valueOf(value));
    }
}

// Stand-in for Mapbox Maps v10 (not served): the value of a style property (null when unset).
package com.mapbox.maps;

import com.mapbox.bindgen.Value;

public final class StylePropertyValue {
    private final Value value;

    public StylePropertyValue(Value value) { this.value = value; }
    public Value getValue() { return value; }
}

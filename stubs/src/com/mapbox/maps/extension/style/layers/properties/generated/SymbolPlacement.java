// Stand-in for Mapbox Maps v10 (not served): where symbols are placed; the lower-case name is the style-spec value.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum SymbolPlacement {
    LINE
}

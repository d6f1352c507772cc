// Stand-in for Mapbox Maps v10 (not served): whether a layer is drawn; the lower-case name is the style-spec value.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum Visibility {
    VISIBLE, NONE
}

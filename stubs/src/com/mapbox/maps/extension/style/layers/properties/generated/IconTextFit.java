// Stand-in for Mapbox Maps v10 (not served): how an icon is fitted to its text; the lower-case name is the style-spec value.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum IconTextFit {
    BOTH
}

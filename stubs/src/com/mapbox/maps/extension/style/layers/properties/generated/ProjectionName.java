// Stand-in for Mapbox Maps v10 (not served): the map projection; the lower-case name is the style-spec value.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum ProjectionName {
    MERCATOR, GLOBE
}

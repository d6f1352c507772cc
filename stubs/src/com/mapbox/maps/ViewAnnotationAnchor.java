// Stand-in for Mapbox Maps v10 (not served): which point of a view annotation sits on its coordinate.
package com.mapbox.maps;

public enum ViewAnnotationAnchor {
    CENTER,
    BOTTOM_LEFT
}

// Stand-in for Mapbox Maps v10 (not served): the kind of annotations a manager holds.
package com.mapbox.maps.plugin.annotation;

public enum AnnotationType {
    PolygonAnnotation,
    PolylineAnnotation
}

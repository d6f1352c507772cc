// Stand-in for Mapbox Maps v10 (not served): told of a tap on the map; true consumes it.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.geojson.Point;

public interface OnMapClickListener {
    boolean onMapClick(Point point);
}

// Stand-in for Mapbox Maps v10 (not served): told where the location puck moved to.
package com.mapbox.maps.plugin.locationcomponent;

import com.mapbox.geojson.Point;

public interface OnIndicatorPositionChangedListener {
    void onIndicatorPositionChanged(Point point);
}

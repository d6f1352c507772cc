// Stand-in for Mapbox Maps v10 (not served): told where the location puck turned to.
package com.mapbox.maps.plugin.locationcomponent;

public interface OnIndicatorBearingChangedListener {
    void onIndicatorBearingChanged(double bearing);
}

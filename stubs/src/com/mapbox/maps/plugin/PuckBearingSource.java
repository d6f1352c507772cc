// Stand-in for Mapbox Maps v10 (not served): whether the location puck follows the compass heading or the course.
package com.mapbox.maps.plugin;

public enum PuckBearingSource {
    HEADING,
    COURSE
}

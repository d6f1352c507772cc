// Stand-in for Mapbox Maps v10 (not served): stops a running camera animation.
package com.mapbox.maps.plugin.animation;

public interface Cancelable {
    void cancel();
}

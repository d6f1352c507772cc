// Stand-in for Mapbox Maps v10 (not served): told when the map has settled after a change.
package com.mapbox.maps.plugin.delegates.listeners;

import com.mapbox.maps.extension.observable.eventdata.MapIdleEventData;

public interface OnMapIdleListener {
    void onMapIdle(MapIdleEventData eventData);
}

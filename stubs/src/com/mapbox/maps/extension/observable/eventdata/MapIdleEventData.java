// Stand-in for Mapbox Maps v10 (not served): when the map became idle.
package com.mapbox.maps.extension.observable.eventdata;

public final class MapIdleEventData {
    private final long begin;

    public MapIdleEventData(long begin) { this.begin = begin; }
    public long getBegin() { return begin; }
}

// Stand-in for Mapbox Maps v10 (not served): when a style finished loading.
package com.mapbox.maps.extension.observable.eventdata;

public final class StyleLoadedEventData {
    private final long begin;

    public StyleLoadedEventData(long begin) { this.begin = begin; }
    public long getBegin() { return begin; }
}

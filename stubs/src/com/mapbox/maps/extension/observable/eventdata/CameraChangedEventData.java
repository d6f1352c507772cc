// Stand-in for Mapbox Maps v10 (not served): when the camera changed.
package com.mapbox.maps.extension.observable.eventdata;

public final class CameraChangedEventData {
    private final long begin;

    public CameraChangedEventData(long begin) { this.begin = begin; }
    public long getBegin() { return begin; }
}

// Stand-in for Mapbox Maps v10 (not served): told of every camera change.
package com.mapbox.maps.plugin.delegates.listeners;

import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;

public interface OnCameraChangeListener {
    void onCameraChanged(CameraChangedEventData eventData);
}

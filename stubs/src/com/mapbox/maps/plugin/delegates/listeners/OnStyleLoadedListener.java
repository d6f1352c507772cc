// Stand-in for Mapbox Maps v10 (not served): told when a style finished loading.
package com.mapbox.maps.plugin.delegates.listeners;

import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData;

public interface OnStyleLoadedListener {
    void onStyleLoaded(StyleLoadedEventData eventData);
}

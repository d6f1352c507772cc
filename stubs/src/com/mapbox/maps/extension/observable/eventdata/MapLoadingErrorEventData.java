// Stand-in for Mapbox Maps v10 (not served): what failed to load.
package com.mapbox.maps.extension.observable.eventdata;

import com.mapbox.maps.extension.observable.model.MapLoadErrorType;

public final class MapLoadingErrorEventData {
    private final MapLoadErrorType type;
    private final String message;

    public MapLoadingErrorEventData(MapLoadErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public MapLoadErrorType getType() { return type; }
    public String getMessage() { return message; }
}

// Stand-in for Mapbox Maps v10 (not served): keeps the location settings and puck; while enabled, passes the provider's locations to the indicator listeners.
package com.mapbox.maps.plugin.locationcomponent;

import android.content.Context;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.LocationPuck2D;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LocationComponentPlugin {
    private final LocationComponentSettings settings = new LocationComponentSettings();
    private final List<OnIndicatorPositionChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final List<OnIndicatorBearingChangedListener> bearingListeners = new CopyOnWriteArrayList<>();
    private DefaultLocationProvider provider;
    private LocationPuck2D locationPuck;
    private Point position;

    public LocationComponentPlugin(Context context) {
        provider = new DefaultLocationProvider(context);
    }

    public LocationComponentSettings getSettings() { return settings; }
    public DefaultLocationProvider getLocationProvider() { return provider; }
    public LocationPuck2D getLocationPuck() { return locationPuck; }
    public Point getIndicatorPosition() { return position; }

    public void updateSettings(Function1<? super LocationComponentSettings, Unit> block) {
        block.invoke(settings);
        // Only the enabled flag has an effect in this stub; pulsing is stored but never shown.
        connect();
    }

    public void setLocationProvider(DefaultLocationProvider locationProvider) {
        provider.unregisterConsumer();
        provider = locationProvider;
        connect();
    }

    public void setLocationPuck(LocationPuck2D puck) {
        // Only kept for the getter in this stub; Mapbox draws the puck on the map.
        locationPuck = puck;
    }

    public void addOnIndicatorPositionChangedListener(OnIndicatorPositionChangedListener listener) { listeners.add(listener); }
    public void removeOnIndicatorPositionChangedListener(OnIndicatorPositionChangedListener listener) { listeners.remove(listener); }

    public void addOnIndicatorBearingChangedListener(OnIndicatorBearingChangedListener listener) { bearingListeners.add(listener); }

    private void connect() {
        if (settings.getEnabled()) {
            provider.registerConsumer(this);
        } else {
            provider.unregisterConsumer();
        }
    }

    void onLocation(Point point, double bearing) {
        position = point;
        for (OnIndicatorPositionChangedListener listener : listeners) listener.onIndicatorPositionChanged(point);
        for (OnIndicatorBearingChangedListener listener : bearingListeners) listener.onIndicatorBearingChanged(bearing);
    }
}

// Stand-in for Mapbox Maps v10 (not served): reports the device location from Android's LocationManager.
package com.mapbox.maps.plugin.locationcomponent;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.PuckBearingSource;

public class DefaultLocationProvider implements LocationListener {
    private final LocationManager locationManager;
    private PuckBearingSource puckBearingSource = PuckBearingSource.HEADING;
    private LocationComponentPlugin consumer;

    public DefaultLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public PuckBearingSource getPuckBearingSource() { return puckBearingSource; }
    public void updatePuckBearingSource(PuckBearingSource source) { puckBearingSource = source; }

    /** Without the location permission or a provider no location arrives. */
    void registerConsumer(LocationComponentPlugin plugin) {
        consumer = plugin;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                locationManager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
            } catch (RuntimeException ignored) {
                // SecurityException without permission, IllegalArgumentException without the provider.
            }
        }
    }

    void unregisterConsumer() {
        consumer = null;
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Always passes the course of the fix and ignores the bearing source set above; Mapbox
        // takes the compass heading for HEADING.
        if (consumer != null) consumer.onLocation(Point.fromLngLat(location.getLongitude(), location.getLatitude()), location.getBearing());
    }
}

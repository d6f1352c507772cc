// Stand-in for Mapbox Common (not served): keeps whether the Mapbox network stack may connect.
package com.mapbox.common;

public final class OfflineSwitch {
    private static final OfflineSwitch INSTANCE = new OfflineSwitch();
    private boolean connected = true;

    public static OfflineSwitch getInstance() { return INSTANCE; }
    public void setMapboxStackConnected(boolean connected) { this.connected = connected; }
    public boolean isMapboxStackConnected() { return connected; }
}

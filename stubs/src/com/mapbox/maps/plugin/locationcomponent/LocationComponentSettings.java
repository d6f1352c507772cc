// Stand-in for Mapbox Maps v10 (not served): whether the location puck is shown and pulses.
package com.mapbox.maps.plugin.locationcomponent;

public final class LocationComponentSettings {
    private boolean enabled;
    private boolean pulsingEnabled;

    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean getPulsingEnabled() { return pulsingEnabled; }
    public void setPulsingEnabled(boolean pulsingEnabled) { this.pulsingEnabled = pulsingEnabled; }
}

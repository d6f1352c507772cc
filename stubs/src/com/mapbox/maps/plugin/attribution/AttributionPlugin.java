// Stand-in for Mapbox Maps v10 (not served): keeps whether the attribution button is enabled (nothing is drawn).
package com.mapbox.maps.plugin.attribution;

public class AttributionPlugin {
    private boolean enabled = true;

    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}

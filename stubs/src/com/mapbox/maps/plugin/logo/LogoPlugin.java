// Stand-in for Mapbox Maps v10 (not served): keeps whether the Mapbox logo is enabled (nothing is drawn).
package com.mapbox.maps.plugin.logo;

public class LogoPlugin {
    private boolean enabled = true;

    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}

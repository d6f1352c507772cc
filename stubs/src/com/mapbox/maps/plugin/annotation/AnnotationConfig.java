// Stand-in for Mapbox Maps v10 (not served): the layer an annotation manager's layer is placed below.
package com.mapbox.maps.plugin.annotation;

public final class AnnotationConfig {
    private final String belowLayerId;

    public AnnotationConfig(String belowLayerId) { this.belowLayerId = belowLayerId; }
    public String getBelowLayerId() { return belowLayerId; }
}

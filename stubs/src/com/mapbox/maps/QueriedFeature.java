// Stand-in for Mapbox Maps v10 (not served): a feature found by a rendered-features query, with its source id.
package com.mapbox.maps;

import com.mapbox.geojson.Feature;

public final class QueriedFeature {
    private final Feature feature;
    private final String source;

    public QueriedFeature(Feature feature, String source) {
        this.feature = feature;
        this.source = source;
    }

    public Feature getFeature() { return feature; }
    public String getSource() { return source; }
}

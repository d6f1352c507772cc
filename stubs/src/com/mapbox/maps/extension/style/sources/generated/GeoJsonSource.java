// Stand-in for Mapbox Maps v10 (not served): a GeoJSON source whose features, once bound, are the style's "data" of the source.
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.extension.style.sources.Source;

public class GeoJsonSource extends Source {
    public GeoJsonSource(Builder builder) {
        super(builder, "geojson");
    }

    public GeoJsonSource featureCollection(FeatureCollection featureCollection) {
        setProperty("data", featureCollection);
        return this;
    }

    public static class Builder extends SourceBuilder {
        public Builder(String sourceId) {
            super(sourceId);
        }

        public GeoJsonSource build() {
            return new GeoJsonSource(this);
        }
    }
}

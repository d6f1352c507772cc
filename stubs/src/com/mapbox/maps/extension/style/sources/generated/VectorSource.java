// Stand-in for Mapbox Maps v10 (not served): a vector tile source; keeps its url.
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.maps.extension.style.sources.Source;

public class VectorSource extends Source {
    public VectorSource(Builder builder) {
        super(builder, "vector");
    }

    public static class Builder extends SourceBuilder {
        public Builder(String sourceId) {
            super(sourceId);
        }

        public Builder url(String url) { put("url", url); return this; }
    }
}

// Stand-in for Mapbox Maps v10 (not served): a raster-dem (terrain) source; keeps its url, tile size and max zoom.
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.maps.extension.style.sources.Source;

public class RasterDemSource extends Source {
    public RasterDemSource(Builder builder) {
        super(builder, "raster-dem");
    }

    public static class Builder extends SourceBuilder {
        public Builder(String sourceId) {
            super(sourceId);
        }

        public Builder url(String url) { put("url", url); return this; }
        public Builder tileSize(long tileSize) { put("tileSize", tileSize); return this; }
        public Builder maxzoom(long maxzoom) { put("maxzoom", maxzoom); return this; }
    }
}

// Stand-in for Mapbox Maps v10 (not served): a raster tile source; keeps its tile urls, tile size and max zoom.
package com.mapbox.maps.extension.style.sources.generated;

import com.mapbox.maps.extension.style.sources.Source;

import java.util.List;

public class RasterSource extends Source {
    public RasterSource(Builder builder) {
        super(builder, "raster");
    }

    public static class Builder extends SourceBuilder {
        public Builder(String sourceId) {
            super(sourceId);
        }

        public Builder tiles(List<String> tiles) { put("tiles", tiles); return this; }
        public Builder tileSize(long tileSize) { put("tileSize", tileSize); return this; }
        public Builder maxzoom(long maxzoom) { put("maxzoom", maxzoom); return this; }
    }
}

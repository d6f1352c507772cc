// Stand-in for Mapbox Maps v10 (not served): the layers (all when null) a rendered-features query searches.
package com.mapbox.maps;

import com.mapbox.bindgen.Value;

import java.util.List;

public final class RenderedQueryOptions {
    private final List<String> layerIds;
    private final Value filter;

    public RenderedQueryOptions(List<String> layerIds, Value filter) {
        this.layerIds = layerIds;
        this.filter = filter;
    }

    public List<String> getLayerIds() { return layerIds; }
    public Value getFilter() { return filter; }
}

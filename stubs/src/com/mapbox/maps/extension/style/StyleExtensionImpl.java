// Stand-in for Mapbox Maps v10 (not served): a style URI with the sources, layers and terrain to add once it is loaded.
package com.mapbox.maps.extension.style;

import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.sources.Source;
import com.mapbox.maps.extension.style.terrain.generated.Terrain;

import java.util.ArrayList;
import java.util.List;

public class StyleExtensionImpl {
    private final String styleUri;
    private final List<Source> sources;
    private final List<Layer> layers;
    private final Terrain terrain;

    private StyleExtensionImpl(Builder builder) {
        styleUri = builder.styleUri;
        sources = builder.sources;
        layers = builder.layers;
        terrain = builder.terrain;
    }

    public String getStyleUri() { return styleUri; }
    public List<Source> getSources() { return sources; }
    public List<Layer> getLayers() { return layers; }
    public Terrain getTerrain() { return terrain; }

    public static class Builder {
        private final String styleUri;
        private final List<Source> sources = new ArrayList<>();
        private final List<Layer> layers = new ArrayList<>();
        private Terrain terrain;

        public Builder(String styleUri) { this.styleUri = styleUri; }
        public void addSource(Source source) { sources.add(source); }
        public void addLayer(Layer layer) { layers.add(layer); }
        public void setTerrain(Terrain terrain) { this.terrain = terrain; }
        public StyleExtensionImpl build() { return new StyleExtensionImpl(this); }
    }
}

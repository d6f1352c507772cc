// Stand-in for Mapbox Maps v10 (not served): a loaded style that keeps its sources, layers, images, terrain, atmosphere and projection.
package com.mapbox.maps;

import android.graphics.Bitmap;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    public static final String MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11";

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    final Map<String, HashMap<String, Value>> sources = new LinkedHashMap<>();
    /** Bottom to top; each holds "id", "type", "source" and the layer's properties. */
    final List<HashMap<String, Value>> layers = new ArrayList<>();
    private final Map<String, Object> images = new HashMap<>();
    private HashMap<String, Value> terrain;
    private HashMap<String, Value> atmosphere;
    private HashMap<String, Value> projection;
    private final String styleUri;
    private final double pixelRatio;
    boolean loaded;
    boolean valid = true;

    Style(String styleUri, double pixelRatio) {
        this.styleUri = styleUri;
        this.pixelRatio = pixelRatio;
    }

    public String getStyleURI() { return styleUri; }
    public double getPixelRatio() { return pixelRatio; }
    public boolean isValid() { return valid; }
    public boolean isStyleLoaded() { return loaded; }

    /**
     * Properties are stored without checks, unlike the real Style, which returns an error for a
     * source with no "type" or an unknown one. Here such a source is accepted, and a missing
     * "type" fails only later, with a NullPointerException, when getStyleSources reads it.
     */
    public Expected<String, None> addStyleSource(String sourceId, Value properties) {
        if (sources.containsKey(sourceId)) return result("Source " + sourceId + " already exists");
        sources.put(sourceId, map(properties));
        return result(null);
    }

    public Expected<String, None> setStyleSourceProperty(String sourceId, String property, Value value) {
        HashMap<String, Value> source = sources.get(sourceId);
        if (source == null) return result("Source " + sourceId + " is not in style");
        source.put(property, value);
        return result(null);
    }

    public StylePropertyValue getStyleSourceProperty(String sourceId, String property) {
        HashMap<String, Value> source = sources.get(sourceId);
        return new StylePropertyValue(source == null ? null : source.get(property));
    }

    public List<StyleObjectInfo> getStyleSources() {
        List<StyleObjectInfo> infos = new ArrayList<>();
        for (Map.Entry<String, HashMap<String, Value>> source : sources.entrySet()) {
            infos.add(new StyleObjectInfo(source.getKey(), (String) source.getValue().get("type").getContents()));
        }
        return infos;
    }

    public boolean styleSourceExists(String sourceId) {
        return sources.containsKey(sourceId);
    }

    /** Fails while a layer still uses the source. */
    public Expected<String, None> removeStyleSource(String sourceId) {
        for (HashMap<String, Value> layer : layers) {
            if (new Value(sourceId).equals(layer.get("source"))) return result("Source " + sourceId + " is in use");
        }
        return result(sources.remove(sourceId) == null ? "Source " + sourceId + " is not in style" : null);
    }

    /** A position naming a layer that isn't in the style puts the new layer on top. */
    public Expected<String, None> addStyleLayer(Value properties, LayerPosition position) {
        // Layer properties are not checked either. The real Style returns an error for a layer
        // with no "id" or no "type". Here a missing "id" throws a NullPointerException on the next
        // line, and a missing "type" fails only in getStyleLayers.
        HashMap<String, Value> layer = map(properties);
        String layerId = (String) layer.get("id").getContents();
        if (styleLayerExists(layerId)) return result("Layer " + layerId + " already exists");
        int index = layers.size();
        if (position != null && position.getAt() != null) {
            index = Math.min(Math.max(position.getAt(), 0), index);
        } else if (position != null && styleLayerExists(position.getBelow())) {
            index = layerIndex(position.getBelow());
        } else if (position != null && styleLayerExists(position.getAbove())) {
            index = layerIndex(position.getAbove()) + 1;
        }
        layers.add(index, layer);
        return result(null);
    }

    private int layerIndex(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).get("id").getContents().equals(layerId)) return i;
        }
        return -1;
    }

    public boolean styleLayerExists(String layerId) {
        return layerIndex(layerId) >= 0;
    }

    public List<StyleObjectInfo> getStyleLayers() {
        List<StyleObjectInfo> infos = new ArrayList<>();
        for (HashMap<String, Value> layer : layers) {
            infos.add(new StyleObjectInfo((String) layer.get("id").getContents(), (String) layer.get("type").getContents()));
        }
        return infos;
    }

    public Expected<String, None> removeStyleLayer(String layerId) {
        int index = layerIndex(layerId);
        if (index < 0) return result("Layer " + layerId + " is not in style");
        layers.remove(index);
        return result(null);
    }

    /**
     * Any property name and value is accepted, unlike the real Style, which returns an error for a
     * property the layer's type does not support.
     */
    public Expected<String, None> setStyleLayerProperty(String layerId, String property, Value value) {
        int index = layerIndex(layerId);
        if (index < 0) return result("Layer " + layerId + " is not in style");
        layers.get(index).put(property, value);
        return result(null);
    }

    public Expected<String, None> setStyleLayerProperties(String layerId, Value properties) {
        int index = layerIndex(layerId);
        if (index < 0) return result("Layer " + layerId + " is not in style");
        layers.get(index).putAll(map(properties));
        return result(null);
    }

    public StylePropertyValue getStyleLayerProperty(String layerId, String property) {
        int index = layerIndex(layerId);
        return new StylePropertyValue(index < 0 ? null : layers.get(index).get(property));
    }

    public Expected<String, None> addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
        return result(null);
    }

    public Expected<String, None> addImage(String imageId, Image image) {
        images.put(imageId, image);
        return result(null);
    }

    public boolean hasStyleImage(String imageId) {
        return images.containsKey(imageId);
    }

    public Expected<String, None> removeStyleImage(String imageId) {
        return result(images.remove(imageId) == null ? "Image " + imageId + " is not in style" : null);
    }

    public Expected<String, None> setStyleTerrain(Value properties) {
        terrain = map(properties);
        return result(null);
    }

    public StylePropertyValue getStyleTerrainProperty(String property) {
        return new StylePropertyValue(terrain == null ? null : terrain.get(property));
    }

    public Expected<String, None> setStyleAtmosphere(Value properties) {
        atmosphere = map(properties);
        return result(null);
    }

    public StylePropertyValue getStyleAtmosphereProperty(String property) {
        return new StylePropertyValue(atmosphere == null ? null : atmosphere.get(property));
    }

    public Expected<String, None> setStyleProjection(Value properties) {
        projection = map(properties);
        return result(null);
    }

    public StylePropertyValue getStyleProjectionProperty(String property) {
        return new StylePropertyValue(projection == null ? null : projection.get(property));
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Value> map(Value properties) {
        return new HashMap<>((Map<String, Value>) properties.getContents());
    }

    private static Expected<String, None> result(String error) {
        return new Expected<>(error, error == null ? None.getInstance() : null);
    }
}

// Stand-in for Mapbox Maps v10 (not served): a circle layer; keeps the properties it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

public class CircleLayer extends Layer {
    public CircleLayer(String layerId, String sourceId) {
        super(layerId, sourceId, "circle");
    }

    public CircleLayer sourceLayer(String sourceLayer) { setProperty("source-layer", sourceLayer); return this; }
    public CircleLayer visibility(Visibility visibility) { setProperty("visibility", visibility); return this; }
    public CircleLayer circleColor(int color) { setProperty("circle-color", Expression.color(color)); return this; }
    public CircleLayer circleOpacity(double opacity) { setProperty("circle-opacity", opacity); return this; }
    public CircleLayer circleRadius(double radius) { setProperty("circle-radius", radius); return this; }
    public CircleLayer circleStrokeColor(int color) { setProperty("circle-stroke-color", Expression.color(color)); return this; }
    public CircleLayer circleStrokeWidth(double width) { setProperty("circle-stroke-width", width); return this; }
}

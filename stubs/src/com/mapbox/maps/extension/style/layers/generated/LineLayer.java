// Stand-in for Mapbox Maps v10 (not served): a line layer; keeps the properties it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId, "line");
    }

    public LineLayer sourceLayer(String sourceLayer) { setProperty("source-layer", sourceLayer); return this; }
    public LineLayer filter(Expression filter) { setProperty("filter", filter); return this; }
    public LineLayer visibility(Visibility visibility) { setProperty("visibility", visibility); return this; }
    public LineLayer lineCap(LineCap cap) { setProperty("line-cap", cap); return this; }
    public LineLayer lineJoin(LineJoin join) { setProperty("line-join", join); return this; }
    public LineLayer lineColor(int color) { setProperty("line-color", Expression.color(color)); return this; }
    public LineLayer lineColor(Expression color) { setProperty("line-color", color); return this; }
    public LineLayer lineOpacity(double opacity) { setProperty("line-opacity", opacity); return this; }
    public LineLayer lineOpacity(Expression opacity) { setProperty("line-opacity", opacity); return this; }
    public LineLayer lineWidth(double width) { setProperty("line-width", width); return this; }
    public LineLayer lineWidth(Expression width) { setProperty("line-width", width); return this; }
    public LineLayer linePattern(Expression pattern) { setProperty("line-pattern", pattern); return this; }
}

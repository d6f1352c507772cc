// Stand-in for Mapbox Maps v10 (not served): a fill layer; keeps the properties it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;

public class FillLayer extends Layer {
    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId, "fill");
    }

    public FillLayer fillColor(int color) { setProperty("fill-color", Expression.color(color)); return this; }
    public FillLayer fillColor(Expression color) { setProperty("fill-color", color); return this; }
    public FillLayer fillOpacity(double opacity) { setProperty("fill-opacity", opacity); return this; }
    public FillLayer fillOpacity(Expression opacity) { setProperty("fill-opacity", opacity); return this; }
    public FillLayer fillOutlineColor(int color) { setProperty("fill-outline-color", Expression.color(color)); return this; }
    public FillLayer fillOutlineColor(Expression color) { setProperty("fill-outline-color", color); return this; }
}

// Stand-in for Mapbox Maps v10 (not served): a symbol layer; keeps the properties it is given.
package com.mapbox.maps.extension.style.layers.generated;

import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.Layer;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.IconTextFit;
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement;
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

import java.util.List;

public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId, "symbol");
    }

    public SymbolLayer sourceLayer(String sourceLayer) { setProperty("source-layer", sourceLayer); return this; }
    public SymbolLayer visibility(Visibility visibility) { setProperty("visibility", visibility); return this; }
    public SymbolLayer symbolPlacement(SymbolPlacement placement) { setProperty("symbol-placement", placement); return this; }
    public SymbolLayer iconImage(String image) { setProperty("icon-image", image); return this; }
    public SymbolLayer iconImage(Expression image) { setProperty("icon-image", image); return this; }
    public SymbolLayer iconAnchor(IconAnchor anchor) { setProperty("icon-anchor", anchor); return this; }
    public SymbolLayer iconOffset(List<Double> offset) { setProperty("icon-offset", offset); return this; }
    public SymbolLayer iconTranslate(List<Double> translate) { setProperty("icon-translate", translate); return this; }
    public SymbolLayer iconTextFit(IconTextFit fit) { setProperty("icon-text-fit", fit); return this; }
    public SymbolLayer iconTextFitPadding(List<Double> padding) { setProperty("icon-text-fit-padding", padding); return this; }
    public SymbolLayer iconAllowOverlap(boolean allow) { setProperty("icon-allow-overlap", allow); return this; }
    public SymbolLayer iconIgnorePlacement(boolean ignore) { setProperty("icon-ignore-placement", ignore); return this; }
    public SymbolLayer textField(String field) { setProperty("text-field", field); return this; }
    public SymbolLayer textField(Expression field) { setProperty("text-field", field); return this; }
    public SymbolLayer textColor(int color) { setProperty("text-color", Expression.color(color)); return this; }
    public SymbolLayer textHaloColor(int color) { setProperty("text-halo-color", Expression.color(color)); return this; }
    public SymbolLayer textHaloWidth(double width) { setProperty("text-halo-width", width); return this; }
    public SymbolLayer textSize(double size) { setProperty("text-size", size); return this; }
    public SymbolLayer textAnchor(TextAnchor anchor) { setProperty("text-anchor", anchor); return this; }
    public SymbolLayer textOffset(List<Double> offset) { setProperty("text-offset", offset); return this; }
    public SymbolLayer textTranslate(List<Double> translate) { setProperty("text-translate", translate); return this; }
    public SymbolLayer textAllowOverlap(boolean allow) { setProperty("text-allow-overlap", allow); return this; }
    public SymbolLayer textIgnorePlacement(boolean ignore) { setProperty("text-ignore-placement", ignore); return this; }
}

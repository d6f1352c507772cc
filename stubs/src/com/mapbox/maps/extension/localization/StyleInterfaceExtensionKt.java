// Stand-in for Mapbox Maps v10 (not served): points symbol labels that show a "name" field at the name field of a locale.
package com.mapbox.maps.extension.localization;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.Style;
import com.mapbox.maps.StyleObjectInfo;
import com.mapbox.maps.extension.style.expressions.generated.Expression;

import java.util.List;
import java.util.Locale;

public final class StyleInterfaceExtensionKt {
    private StyleInterfaceExtensionKt() {
    }

    public static void localizeLabels(Style style, Locale locale) {
        for (StyleObjectInfo layer : style.getStyleLayers()) {
            Value field = style.getStyleLayerProperty(layer.getId(), "text-field").getValue();
            if (!"symbol".equals(layer.getType()) || field == null || !(field.getContents() instanceof List)) continue;
            List<?> expression = (List<?>) field.getContents();
            // Only a text-field that is exactly a two-item get of a name field is rewritten here.
            // The library also rewrites such gets nested inside larger expressions.
            if (expression.size() == 2 && new Value("get").equals(expression.get(0))
                    && String.valueOf(((Value) expression.get(1)).getContents()).startsWith("name")) {
                style.setStyleLayerProperty(layer.getId(), "text-field", Expression.get("name_" + locale.getLanguage()));
            }
        }
    }
}

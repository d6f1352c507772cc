// Stand-in for Mapbox Maps v10 (not served): reads the projection a style was given (null when none).
package com.mapbox.maps.extension.style.projection.generated;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;

import java.util.Locale;

public final class StyleProjectionUtils {
    private StyleProjectionUtils() {
    }

    public static Projection getProjection(Style style) {
        Value name = style.getStyleProjectionProperty("name").getValue();
        return name == null ? null
                : new Projection(ProjectionName.valueOf(((String) name.getContents()).toUpperCase(Locale.ROOT)));
    }
}

/*
 * Switches map label text to Chinese through the Mapbox localization extension, on either a map
 * view's current style or a given style; a null style leaves the map untouched.
 */
package com.example.testmapbox;

import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.localization.StyleInterfaceExtensionKt;

import java.util.List;
import java.util.Locale;

public final class LocalePlugin {

    public void setChinese(MapView mapView) {
        Style style = mapView.getMapboxMap().getStyle();
        if (style != null) {
            StyleInterfaceExtensionKt.localizeLabels(style, Locale.CHINESE);
        }
    }

    public void setChinese(Style mapStyle, List<String> languages) {
        if (mapStyle != null) {
            StyleInterfaceExtensionKt.localizeLabels(mapStyle, Locale.CHINESE);
        }
    }

}

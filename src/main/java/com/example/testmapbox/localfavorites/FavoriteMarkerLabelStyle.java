package com.example.testmapbox.localfavorites;

import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor;

import java.util.Arrays;

/**
 * Shared symbol-label parameters: white text with a black halo,
 * placed below the marker.
 */
public final class FavoriteMarkerLabelStyle {
    static final double TEXT_SIZE = 12.0;
    static final double HALO_WIDTH = 1.5;
    /**
     * The offset is in ems, so the gap scales with TEXT_SIZE: 0.75 x 12 = 9 px.
     */
    static final double LABEL_GAP_EM = 0.75;

    private FavoriteMarkerLabelStyle() {
    }

    /**
     * Mutates and returns the same layer for chaining. Colors are ARGB ints.
     */
    public static SymbolLayer apply(SymbolLayer layer) {
        return layer
                .textColor(0xFFFFFFFF)
                .textHaloColor(0xFF000000)
                .textHaloWidth(HALO_WIDTH)
                .textSize(TEXT_SIZE)
                // Anchor the label box's top edge, then move it down by the label gap (in ems).
                .textAnchor(TextAnchor.TOP)
                .textOffset(Arrays.asList(0.0, LABEL_GAP_EM));
    }
}

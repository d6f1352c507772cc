// Stand-in for Mapbox Maps v10 (not served): which glyphs a style pack rasterizes on the device.
package com.mapbox.maps;

public enum GlyphsRasterizationMode {
    NO_GLYPHS_RASTERIZED_LOCALLY,
    IDEOGRAPHS_RASTERIZED_LOCALLY,
    ALL_GLYPHS_RASTERIZED_LOCALLY
}

// Stand-in for Mapbox Maps v10 (not served): what a style pack load asks for.
package com.mapbox.maps;

import com.mapbox.bindgen.Value;

public final class StylePackLoadOptions {
    public final GlyphsRasterizationMode glyphsRasterizationMode;
    public final Value metadata;

    private StylePackLoadOptions(Builder builder) {
        glyphsRasterizationMode = builder.glyphsRasterizationMode;
        metadata = builder.metadata;
    }

    public static final class Builder {
        private GlyphsRasterizationMode glyphsRasterizationMode;
        private Value metadata;

        public Builder glyphsRasterizationMode(GlyphsRasterizationMode mode) { glyphsRasterizationMode = mode; return this; }
        public Builder metadata(Value metadata) { this.metadata = metadata; return this; }
        public StylePackLoadOptions build() { return new StylePackLoadOptions(this); }
    }
}

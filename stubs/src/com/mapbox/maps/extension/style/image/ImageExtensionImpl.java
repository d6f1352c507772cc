// Stand-in for Mapbox Maps v10 (not served): a bitmap added to a style as a named image.
package com.mapbox.maps.extension.style.image;

import android.graphics.Bitmap;

import com.mapbox.maps.ImageContent;
import com.mapbox.maps.ImageStretches;
import com.mapbox.maps.Style;

import java.util.List;

public class ImageExtensionImpl {
    private final Builder builder;

    public ImageExtensionImpl(Builder builder) {
        this.builder = builder;
    }

    public void bindTo(Style style) {
        // This stub adds only the bitmap, dropping stretchX, stretchY and content, which Mapbox
        // passes to the style.
        style.addImage(builder.imageId, builder.bitmap);
    }

    public static class Builder {
        private final String imageId;
        private Bitmap bitmap;
        private List<ImageStretches> stretchX;
        private List<ImageStretches> stretchY;
        private ImageContent content;

        public Builder(String imageId) { this.imageId = imageId; }
        public Builder bitmap(Bitmap bitmap) { this.bitmap = bitmap; return this; }
        public Builder stretchX(List<ImageStretches> stretchX) { this.stretchX = stretchX; return this; }
        public Builder stretchY(List<ImageStretches> stretchY) { this.stretchY = stretchY; return this; }
        public Builder content(ImageContent content) { this.content = content; return this; }
    }
}

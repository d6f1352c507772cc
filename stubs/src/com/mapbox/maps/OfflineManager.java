// Stand-in for Mapbox Maps v10 (not served): makes tileset descriptors; a style pack load completes with an error, as nothing can be fetched.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.TilesetDescriptor;

public final class OfflineManager {
    private final ResourceOptions resourceOptions;

    public OfflineManager(ResourceOptions resourceOptions) {
        this.resourceOptions = resourceOptions;
    }

    public TilesetDescriptor createTilesetDescriptor(TilesetDescriptorOptions options) {
        return new TilesetDescriptor(options.styleURI, options.minZoom, options.maxZoom);
    }

    public void loadStylePack(String styleURI, StylePackLoadOptions loadOptions,
                              StylePackLoadProgressCallback onProgress, StylePackCallback onFinished) {
        new Handler(Looper.getMainLooper()).post(() -> onFinished.run(
                new Expected<>(new StylePackError("Style pack " + styleURI + " can't be downloaded: no style service"), null)));
    }
}

// Stand-in for Mapbox Common (not served): keeps its options; a region load completes with an error, as no tiles can be fetched.
package com.mapbox.common;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;

import java.util.HashMap;
import java.util.Map;

public final class TileStore {
    private final Map<String, Value> options = new HashMap<>();

    public static TileStore create() {
        return new TileStore();
    }

    public void setOption(String key, Value value) {
        options.put(key, value);
    }

    public Value getOption(String key) {
        return options.get(key);
    }

    public void loadTileRegion(String id, TileRegionLoadOptions loadOptions,
                               TileRegionLoadProgressCallback onProgress, TileRegionCallback onFinished) {
        new Handler(Looper.getMainLooper()).post(() -> onFinished.run(
                new Expected<>(new TileRegionError("Tile region " + id + " can't be downloaded: no tile service"), null)));
    }
}

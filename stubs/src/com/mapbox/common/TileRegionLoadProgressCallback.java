// Stand-in for Mapbox Common (not served): progress callback of a tile region load.
package com.mapbox.common;

public interface TileRegionLoadProgressCallback {
    void run(TileRegionLoadProgress progress);
}

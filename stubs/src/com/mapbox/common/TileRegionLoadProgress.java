// Stand-in for Mapbox Common (not served): progress of a tile region load.
package com.mapbox.common;

public final class TileRegionLoadProgress {
}

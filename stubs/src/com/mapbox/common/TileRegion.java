// Stand-in for Mapbox Common (not served): a downloaded tile region (none can be downloaded here).
package com.mapbox.common;

public final class TileRegion {
}

// Stand-in for Mapbox Maps v10 (not served): a downloaded style pack (none can be downloaded here).
package com.mapbox.maps;

public final class StylePack {
}

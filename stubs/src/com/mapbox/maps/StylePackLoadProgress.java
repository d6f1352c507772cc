// Stand-in for Mapbox Maps v10 (not served): progress of a style pack load.
package com.mapbox.maps;

public final class StylePackLoadProgress {
}

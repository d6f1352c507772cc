// Stand-in for Mapbox Maps v10 (not served): progress callback of a style pack load.
package com.mapbox.maps;

public interface StylePackLoadProgressCallback {
    void run(StylePackLoadProgress progress);
}

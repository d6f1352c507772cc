// Stand-in for Mapbox Maps v10 (not served): result of a style pack load.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

public interface StylePackCallback {
    void run(Expected<StylePackError, StylePack> stylePack);
}

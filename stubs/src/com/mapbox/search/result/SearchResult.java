// Stand-in for Mapbox Search (not served): a resolved search suggestion.
package com.mapbox.search.result;

import com.mapbox.geojson.Point;

public interface SearchResult {
    Point getCoordinate();
}

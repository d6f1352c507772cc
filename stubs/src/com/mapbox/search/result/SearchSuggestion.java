// Stand-in for Mapbox Search (not served): one suggestion of a search.
package com.mapbox.search.result;

public interface SearchSuggestion {
    String getName();

    SearchAddress getAddress();

    boolean isBatchResolveSupported();
}

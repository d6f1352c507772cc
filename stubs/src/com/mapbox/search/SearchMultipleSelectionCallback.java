// Stand-in for Mapbox Search (not served): receives the results of selected suggestions.
package com.mapbox.search;

import com.mapbox.search.result.SearchResult;
import com.mapbox.search.result.SearchSuggestion;

import java.util.List;

public interface SearchMultipleSelectionCallback {
    void onResult(List<SearchSuggestion> suggestions, List<SearchResult> results, ResponseInfo responseInfo);

    void onError(Exception e);
}

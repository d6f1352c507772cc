// Stand-in for Mapbox Search (not served): receives the suggestions of a search.
package com.mapbox.search;

import com.mapbox.search.result.SearchSuggestion;

import java.util.List;

public interface SearchSuggestionsCallback {
    void onSuggestions(List<SearchSuggestion> suggestions, ResponseInfo responseInfo);

    void onError(Exception e);
}

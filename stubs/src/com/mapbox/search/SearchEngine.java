// Stand-in for Mapbox Search (not served): the search service can't be reached, so every search completes with no results.
package com.mapbox.search;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.search.result.SearchSuggestion;

import java.util.Collections;
import java.util.List;

public final class SearchEngine {
    private final SearchEngineSettings settings;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SearchEngine(SearchEngineSettings settings) { this.settings = settings; }

    public static SearchEngine createSearchEngine(SearchEngineSettings settings) {
        return new SearchEngine(settings);
    }

    public SearchEngineSettings getSettings() { return settings; }

    public void search(String query, SearchOptions options, SearchSuggestionsCallback callback) {
        // This stub ignores the options and posts an empty answer; Mapbox sends the query to its
        // service.
        mainHandler.post(() -> callback.onSuggestions(Collections.emptyList(), new ResponseInfo(query)));
    }

    public void select(List<SearchSuggestion> suggestions, SearchMultipleSelectionCallback callback) {
        mainHandler.post(() -> callback.onResult(suggestions, Collections.emptyList(), new ResponseInfo(null)));
    }
}

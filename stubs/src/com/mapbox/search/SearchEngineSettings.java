// Stand-in for Mapbox Search (not served): the settings a search engine is made with.
package com.mapbox.search;

public final class SearchEngineSettings {
    private final String accessToken;

    private SearchEngineSettings(String accessToken) { this.accessToken = accessToken; }
    public String getAccessToken() { return accessToken; }

    public static final class Builder {
        private final String accessToken;

        public Builder(String accessToken) { this.accessToken = accessToken; }
        public SearchEngineSettings build() { return new SearchEngineSettings(accessToken); }
    }
}

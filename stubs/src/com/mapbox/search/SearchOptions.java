// Stand-in for Mapbox Search (not served): result limit and country filter of a search.
package com.mapbox.search;

import java.util.List;

public final class SearchOptions {
    private final Integer limit;
    private final List<Country> countries;

    private SearchOptions(Builder builder) {
        limit = builder.limit;
        countries = builder.countries;
    }

    public Integer getLimit() { return limit; }
    public List<Country> getCountries() { return countries; }

    public static final class Builder {
        private Integer limit;
        private List<Country> countries;

        public Builder limit(int limit) { this.limit = limit; return this; }
        public Builder countries(List<Country> countries) { this.countries = countries; return this; }
        public SearchOptions build() { return new SearchOptions(this); }
    }
}

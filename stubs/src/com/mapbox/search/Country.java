// Stand-in for Mapbox Search (not served): an ISO 3166 country code used to filter a search.
package com.mapbox.search;

public final class Country {
    public static final Country CHINA = new Country("cn");

    private final String code;

    public Country(String code) { this.code = code; }
    public String getCode() { return code; }
}

// Stand-in for Mapbox Search (not served): the address parts of a search suggestion.
package com.mapbox.search.result;

public final class SearchAddress {
    private final String street;
    private final String locality;
    private final String place;
    private final String region;
    private final String country;

    public SearchAddress(String street, String locality, String place, String region, String country) {
        this.street = street;
        this.locality = locality;
        this.place = place;
        this.region = region;
        this.country = country;
    }

    public String getStreet() { return street; }
    public String getLocality() { return locality; }
    public String getPlace() { return place; }
    public String getRegion() { return region; }
    public String getCountry() { return country; }
}

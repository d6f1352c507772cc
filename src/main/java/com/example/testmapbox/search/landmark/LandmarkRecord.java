/*
 * Holds one landmark entry of the dataset. Gson fills it from a record object, or code builds it
 * through the full constructor. Apart from the getters, which only read fields back,
 * hasValidCoordinates is the one check it offers, and the repository uses it while validating
 * every record.
 */
package com.example.testmapbox.search.landmark;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * One internal landmark dataset record.
 */
public final class LandmarkRecord {

    @SerializedName("id")
    private String id;

    @SerializedName("name_zh")
    private String nameZh;

    @SerializedName("name_display")
    private String nameDisplay;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("country")
    private String country;

    @SerializedName("region")
    private String region;

    @SerializedName("city")
    private String city;

    @SerializedName("category")
    private String category;

    @SerializedName("maki")
    private String maki;

    @SerializedName("coordinate_system")
    private String coordinateSystem;

    /**
     * A missing longitude or latitude key leaves this primitive at 0.0, and 0.0 passes
     * hasValidCoordinates.
     */
    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("aliases")
    private List<String> aliases;

    @SerializedName("source")
    private String source;

    @SerializedName("wikidata_id")
    private String wikidataId;

    /**
     * Boxed so that an absent or null sitelinks value stays null instead of becoming 0, and
     * callers must handle null.
     */
    @SerializedName("sitelinks")
    private Integer sitelinks;

    /**
     * Used by Gson, which then assigns the fields reflectively from the matching JSON keys.
     */
    private LandmarkRecord() {
    }

    /**
     * Stores every argument exactly as given, with no validation or null checks. The aliases list
     * reference is kept as passed, and getAliases wraps it read-only later.
     */
    public LandmarkRecord(
            String id,
            String nameZh,
            String nameDisplay,
            String subtitle,
            String country,
            String region,
            String city,
            String category,
            String maki,
            String coordinateSystem,
            double longitude,
            double latitude,
            List<String> aliases,
            String source,
            String wikidataId,
            Integer sitelinks
    ) {
        this.id = id;
        this.nameZh = nameZh;
        this.nameDisplay = nameDisplay;
        this.subtitle = subtitle;
        this.country = country;
        this.region = region;
        this.city = city;
        this.category = category;
        this.maki = maki;
        this.coordinateSystem = coordinateSystem;
        this.longitude = longitude;
        this.latitude = latitude;
        this.aliases = aliases;
        this.source = source;
        this.wikidataId = wikidataId;
        this.sitelinks = sitelinks;
    }

    public String getId() {
        return id;
    }

    public String getNameZh() {
        return nameZh;
    }

    public String getNameDisplay() {
        return nameDisplay;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getCategory() {
        return category;
    }

    public String getMaki() {
        return maki;
    }

    public String getCoordinateSystem() {
        return coordinateSystem;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<String> getAliases() {
        // Returns a read-only view, so callers can iterate without null checks but cannot add or
        // remove aliases through it.
        return aliases == null ? Collections.emptyList() : Collections.unmodifiableList(aliases);
    }

    public String getSource() {
        return source;
    }

    public String getWikidataId() {
        return wikidataId;
    }

    public Integer getSitelinks() {
        return sitelinks;
    }

    /**
     * Both ranges are inclusive, so longitude 180.0 and latitude -90.0 pass while longitude 180.5
     * fails. NaN and infinite values are rejected before the range comparisons.
     */
    public boolean hasValidCoordinates() {
        return !Double.isNaN(longitude)
                && !Double.isInfinite(longitude)
                && !Double.isNaN(latitude)
                && !Double.isInfinite(latitude)
                && longitude >= -180.0d
                && longitude <= 180.0d
                && latitude >= -90.0d
                && latitude <= 90.0d;
    }
}

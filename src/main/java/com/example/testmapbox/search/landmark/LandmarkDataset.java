/*
 * Gson maps a landmark dataset's top-level JSON onto these fields, and the getters only read them
 * back. The collection getters turn a missing (null) array or object into an empty collection and
 * otherwise return a read-only view of the parsed one.
 */
package com.example.testmapbox.search.landmark;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Immutable wire model for the local landmark dataset file.
 */
public final class LandmarkDataset {

    @SerializedName("dataset")
    private String dataset;

    @SerializedName("exported_at")
    private String exportedAt;

    @SerializedName("count")
    private int count;

    @SerializedName("coordinate_system")
    private String coordinateSystem;

    @SerializedName("coordinate_order")
    private Map<String, String> coordinateOrder;

    @SerializedName("excludes")
    private List<String> excludes;

    @SerializedName("countries_count")
    private int countriesCount;

    @SerializedName("countries")
    private List<String> countries;

    @SerializedName("categories")
    private List<String> categories;

    @SerializedName("records")
    private List<LandmarkRecord> records;

    /**
     * Gson calls this no-argument constructor and then sets the fields reflectively, so JSON keys
     * that are absent leave numbers at 0 and references null.
     */
    private LandmarkDataset() {
    }

    public String getDataset() {
        return dataset;
    }

    public String getExportedAt() {
        return exportedAt;
    }

    public int getCount() {
        return count;
    }

    public String getCoordinateSystem() {
        return coordinateSystem;
    }

    public Map<String, String> getCoordinateOrder() {
        // A read-only view rather than a copy, so callers cannot change the parsed map through it.
        return coordinateOrder == null ? Collections.emptyMap() : Collections.unmodifiableMap(coordinateOrder);
    }

    public List<String> getExcludes() {
        return immutableOrEmpty(excludes);
    }

    public int getCountriesCount() {
        return countriesCount;
    }

    public List<String> getCountries() {
        return immutableOrEmpty(countries);
    }

    public List<String> getCategories() {
        return immutableOrEmpty(categories);
    }

    public List<LandmarkRecord> getRecords() {
        // The repository relies on this returning an empty list when the "records" key is missing,
        // so that such a file is rejected as empty.
        return records == null ? Collections.emptyList() : Collections.unmodifiableList(records);
    }

    private static List<String> immutableOrEmpty(List<String> values) {
        return values == null ? Collections.emptyList() : Collections.unmodifiableList(values);
    }
}

/*
 * Immutable imported point. The constructor rejects a missing id and runs the coordinate through
 * ImportCoordinate's constructor. It normalizes the remaining fields so readers never see null
 * strings, a null style or a mutable map.
 */
package com.example.testmapbox.favoriteimport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImportPoint {
    public final String id;
    public final String name;
    public final String description;
    public final String folderPath;
    public final boolean visible;
    public final double longitude;
    public final double latitude;
    public final double altitude;
    public final ImportStyle style;
    public final Map<String, String> extendedData;

    public ImportPoint(
            @NonNull String id,
            @Nullable String name,
            @Nullable String description,
            @Nullable String folderPath,
            boolean visible,
            double longitude,
            double latitude,
            double altitude,
            @Nullable ImportStyle style,
            @Nullable Map<String, String> extendedData) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("id is required");
        }
        // Validates the coordinate values.
        new ImportCoordinate(longitude, latitude, altitude);
        this.id = id;
        this.name = safe(name);
        this.description = safe(description);
        this.folderPath = safe(folderPath);
        this.visible = visible;
        // Comparing with 0.0 is also true for -0.0, so negative zero is stored as positive zero.
        this.longitude = longitude == 0.0 ? 0.0 : longitude;
        this.latitude = latitude == 0.0 ? 0.0 : latitude;
        this.altitude = altitude == 0.0 ? 0.0 : altitude;
        // A missing style falls back to the shared ImportStyle.EMPTY.
        this.style = style == null ? ImportStyle.EMPTY : style;
        this.extendedData = immutableMap(extendedData);
    }

    @NonNull
    private static Map<String, String> immutableMap(@Nullable Map<String, String> source) {
        if (source == null || source.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(new LinkedHashMap<>(source));
    }

    @NonNull
    private static String safe(@Nullable String value) {
        return value == null ? "" : value;
    }
}

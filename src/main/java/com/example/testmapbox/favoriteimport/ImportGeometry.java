/*
 * Holds one imported line or area with its coordinates, style and extra key/value data, normalised
 * at construction so that readers see no null fields.
 */
package com.example.testmapbox.favoriteimport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Immutable imported line or area; like ImportPoint, strings are never null and style never null. */
public final class ImportGeometry {
    /**
     * ImportBundleCodec stores the ordinal, so the order of these constants is part of the stored
     * data.
     */
    public enum Type { LINE, AREA }

    public final String id;
    public final String name;
    public final String description;
    public final String folderPath;
    public final boolean visible;
    public final Type type;
    public final List<ImportCoordinate> coordinates;
    public final ImportStyle style;
    public final Map<String, String> extendedData;

    public ImportGeometry(String id, String name, String description, String folderPath, boolean visible,
                          Type type, List<ImportCoordinate> coordinates, ImportStyle style,
                          Map<String, String> extendedData) {
        // id must be non-empty and type and coordinates non-null; an empty coordinate list is
        // still accepted here.
        if (id == null || id.isEmpty() || type == null || coordinates == null) {
            throw new IllegalArgumentException("id, type and coordinates are required");
        }
        this.id = id;
        this.name = name == null ? "" : name;
        this.description = description == null ? "" : description;
        this.folderPath = folderPath == null ? "" : folderPath;
        this.visible = visible;
        this.type = type;
        // The caller's list is copied before wrapping, so later changes to the argument do not
        // reach this object.
        this.coordinates = Collections.unmodifiableList(new ArrayList<>(coordinates));
        this.style = style == null ? ImportStyle.EMPTY : style;
        // Null and empty maps both become the shared empty map; otherwise a LinkedHashMap copy
        // keeps the caller's order.
        this.extendedData = extendedData == null || extendedData.isEmpty()
                ? Collections.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(extendedData));
    }
}

/*
 * Immutable result of one import. The constructor rejects any batch id that is not a lowercase
 * 64-hex SHA-256 equal to sourceSha256, turns null strings into empty ones and copies each list
 * into an unmodifiable snapshot.
 */
package com.example.testmapbox.favoriteimport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImportBundle {
    public final String batchId;
    public final String sourceName;
    public final String sourceSha256;
    public final String sourceFormat;
    public final String documentName;
    public final List<String> folders;
    public final List<ImportPoint> points;
    public final List<ImportGeometry> geometries;
    public final List<String> warnings;

    public ImportBundle(
            String batchId,
            String sourceName,
            String sourceSha256,
            String sourceFormat,
            String documentName,
            List<String> folders,
            List<ImportPoint> points,
            List<ImportGeometry> geometries,
            List<String> warnings) {
        // A null or uppercase batchId fails isSha256; sourceSha256 gets no check of its own, but
        // it must equal batchId, so it has the same format.
        if (!isSha256(batchId) || !batchId.equals(sourceSha256)) {
            throw new IllegalArgumentException("batchId must equal the source SHA-256");
        }
        this.batchId = batchId;
        this.sourceName = safe(sourceName);
        this.sourceSha256 = sourceSha256;
        this.sourceFormat = safe(sourceFormat);
        this.documentName = safe(documentName);
        this.folders = copy(folders);
        this.points = copy(points);
        this.geometries = copy(geometries);
        this.warnings = copy(warnings);
    }

    private static boolean isSha256(String value) {
        return value != null && value.matches("[0-9a-f]{64}");
    }

    /**
     * Null or empty gives the shared empty list. Otherwise the list is copied and wrapped, so
     * later changes to the caller's list do not show; the elements themselves are not copied.
     */
    private static <T> List<T> copy(List<T> source) {
        return source == null || source.isEmpty()
                ? Collections.<T>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(source));
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }
}

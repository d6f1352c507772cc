/*
 * Collects the folders, points, geometries and warnings read from one import source and turns them
 * into an ImportBundle through build(). Before an entity is stored, it is charged against the
 * feature and coordinate budgets in FavoriteImportLimits, and its name, description and extended
 * data pass length checks. Each entity is keyed by a SHA-256 of the source hash, its kind, folder,
 * name and coordinates, so adding an identical entity again replaces the stored one instead of
 * duplicating it. The insertion-ordered sets and maps keep the first-seen order in the bundle.
 */
package com.example.testmapbox.favoriteimport;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ImportBuildState {
    final FavoriteImportLimits limits;
    final String sourceName;
    final String sourceSha256;
    final String sourceFormat;
    String documentName;

    private final Set<String> folders = new LinkedHashSet<>();
    private final Map<String, ImportPoint> points = new LinkedHashMap<>();
    private final Map<String, ImportGeometry> geometries = new LinkedHashMap<>();
    private final Set<String> warnings = new LinkedHashSet<>();
    /**
     * Running total of every coordinate accepted by gateCoordinates. It only grows, so it also
     * counts entities that a later add with the same id replaced.
     */
    private int coordinateCount;

    ImportBuildState(
            FavoriteImportLimits limits,
            String sourceName,
            String sourceSha256,
            String sourceFormat,
            String documentName) {
        this.limits = limits;
        this.sourceName = safe(sourceName);
        this.sourceSha256 = sourceSha256;
        this.sourceFormat = sourceFormat;
        this.documentName = safe(documentName);
    }

    void addFolder(String folder) {
        String normalized = normalizeFolder(folder);
        if (!normalized.isEmpty()) folders.add(normalized);
    }

    void warning(String code, String message) {
        // Warnings are capped at 512 distinct entries and later ones are silently dropped; a
        // repeated code and message collapses in the set and does not use up the cap.
        if (warnings.size() < 512) warnings.add(code + ": " + message);
    }

    /**
     * Null becomes empty and the value is trimmed before the 4096-character check, so surrounding
     * whitespace does not count; control characters are kept here.
     */
    String checkedName(String name) throws FavoriteImportException {
        String value = safe(name).trim();
        if (value.length() > 4096) {
            throw new FavoriteImportException("TEXT_LIMIT", "对象名称超过安全长度上限");
        }
        return value;
    }

    String checkedDescription(String rawDescription) throws FavoriteImportException {
        String value = safe(rawDescription);
        // The length is measured on the raw text, before control characters are stripped and the
        // result trimmed, so removed characters still count toward maxDescriptionChars.
        if (value.length() > limits.maxDescriptionChars) {
            throw new FavoriteImportException("DESCRIPTION_LIMIT", "单条备注超过安全长度上限");
        }
        return stripUnsafeControls(value).trim();
    }

    Map<String, String> checkedExtendedData(Map<String, String> values) throws FavoriteImportException {
        if (values == null || values.isEmpty()) return Collections.emptyMap();
        // Too many fields rejects the whole object rather than truncating it.
        if (values.size() > 512) {
            throw new FavoriteImportException("EXTENDED_DATA_LIMIT", "单个对象的扩展字段过多");
        }
        LinkedHashMap<String, String> checked = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = checkedName(entry.getKey());
            String value = checkedDescription(entry.getValue());
            // Keys that trim to empty are dropped; if two keys trim to the same text, the later
            // value wins.
            if (!key.isEmpty()) checked.put(key, value);
        }
        return checked;
    }

    void addPoint(
            String name,
            String description,
            String folder,
            boolean visible,
            ImportCoordinate coordinate,
            ImportStyle style,
            Map<String, String> extendedData) throws FavoriteImportException {
        // Budgets are charged before the text checks, so if a later check throws, coordinateCount
        // stays raised by this entity.
        gateFeature(1);
        gateCoordinates(1);
        String checkedName = checkedName(name);
        String checkedDescription = checkedDescription(description);
        String normalizedFolder = normalizeFolder(folder);
        Map<String, String> checkedExtended = checkedExtendedData(extendedData);
        addFolder(normalizedFolder);
        // The coordinate must be non-null, since its fields feed both the id and the stored point.
        String id = entityId(
                "POINT", normalizedFolder, checkedName, Collections.singletonList(coordinate));
        points.put(id, new ImportPoint(
                id,
                checkedName,
                checkedDescription,
                normalizedFolder,
                visible,
                coordinate.longitude,
                coordinate.latitude,
                coordinate.altitude,
                style,
                checkedExtended));
    }

    void addGeometry(
            String name,
            String description,
            String folder,
            boolean visible,
            ImportGeometry.Type kind,
            List<ImportCoordinate> coordinates,
            ImportStyle style,
            Map<String, String> extendedData) throws FavoriteImportException {
        gateFeature(1);
        gateCoordinates(coordinates.size());
        String checkedName = checkedName(name);
        String checkedDescription = checkedDescription(description);
        String normalizedFolder = normalizeFolder(folder);
        Map<String, String> checkedExtended = checkedExtendedData(extendedData);
        addFolder(normalizedFolder);
        String id = entityId(kind.name(), normalizedFolder, checkedName, coordinates);
        geometries.put(id, new ImportGeometry(
                id,
                checkedName,
                checkedDescription,
                normalizedFolder,
                visible,
                kind,
                coordinates,
                style,
                checkedExtended));
    }

    /**
     * batchId and sourceSha256 both come from sourceSha256, so ImportBundle throws
     * IllegalArgumentException unless it is 64 lowercase hex characters.
     */
    ImportBundle build() {
        return new ImportBundle(
                sourceSha256,
                sourceName,
                sourceSha256,
                sourceFormat,
                documentName,
                new ArrayList<>(folders),
                new ArrayList<>(points.values()),
                new ArrayList<>(geometries.values()),
                new ArrayList<>(warnings));
    }

    private void gateFeature(int count) throws FavoriteImportException {
        // The long cast keeps the sum from overflowing int. With maxFeatures 1000 and 999 stored,
        // 999 + 1 passes, and the next add fails.
        if ((long) points.size() + geometries.size() + count > limits.maxFeatures) {
            throw new FavoriteImportException("FEATURE_LIMIT", "导入对象数量超过设备安全上限");
        }
    }

    private void gateCoordinates(int count) throws FavoriteImportException {
        // With maxCoordinates 10 and 8 used, adding 3 gives 11 > 10 and throws before the counter
        // changes.
        if ((long) coordinateCount + count > limits.maxCoordinates) {
            throw new FavoriteImportException("COORDINATE_LIMIT", "坐标数量超过设备安全上限");
        }
        coordinateCount += count;
    }

    private String entityId(
            String kind,
            String folder,
            String name,
            List<ImportCoordinate> coordinates) {
        StringBuilder builder = new StringBuilder(
                sourceSha256.length() + coordinates.size() * 64);
        // Newlines keep the fields apart. Runs of whitespace collapse to one space, so names that
        // differ only in spacing produce the same id and replace each other.
        builder.append(sourceSha256).append('\n')
                .append(kind).append('\n')
                .append(normalizeFingerprint(folder)).append('\n')
                .append(normalizeFingerprint(name)).append('\n');
        // Coordinate order is part of the id; the point (1.0, 2.0, 0.0) contributes "1.0,2.0,0;".
        for (ImportCoordinate coordinate : coordinates) {
            builder.append(canonicalDouble(coordinate.longitude)).append(',')
                    .append(canonicalDouble(coordinate.latitude)).append(',')
                    .append(canonicalDouble(coordinate.altitude)).append(';');
        }
        return sha256(builder.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns 64 lowercase hex characters, the form ImportBundle requires.
     */
    static String sha256(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] value = digest.digest(bytes);
            StringBuilder result = new StringBuilder(64);
            for (byte item : value) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as "ff".
                result.append(String.format(Locale.ROOT, "%02x", item & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError("SHA-256 must exist", e);
        }
    }

    /**
     * Drops any directory part, using either slash, then removes a known double suffix
     * (case-insensitive) or the last extension. "dir\\a.OVOBJ.bin" gives "a", "a.kml" gives "a",
     * and ".hidden" stays as is because its dot is at index 0.
     */
    static String fileStem(String path) {
        String source = safe(path);
        int slash = Math.max(source.lastIndexOf('/'), source.lastIndexOf('\\'));
        if (slash >= 0) source = source.substring(slash + 1);
        String lower = source.toLowerCase(Locale.ROOT);
        // The 11-character suffix is tested first, because it also contains a "." before "bin".
        if (lower.endsWith(".ovobj..bin")) return source.substring(0, source.length() - 11);
        if (lower.endsWith(".ovobj.bin")) return source.substring(0, source.length() - 10);
        int dot = source.lastIndexOf('.');
        return dot > 0 ? source.substring(0, dot) : source;
    }

    /**
     * Example: " a\\ ./../b/ " becomes "a/_/b". The result has no empty, "." or ".." segments,
     * because ".." is replaced by "_".
     */
    static String normalizeFolder(String value) {
        if (value == null || value.isEmpty()) return "";
        String safe = stripUnsafeControls(value).replace('\\', '/');
        String[] raw = safe.split("/");
        StringBuilder output = new StringBuilder();
        for (String item : raw) {
            String part = item.trim();
            if (part.isEmpty() || ".".equals(part)) continue;
            if ("..".equals(part)) part = "_";
            if (output.length() > 0) output.append('/');
            output.append(part);
        }
        return output.toString();
    }

    /**
     * Keeps newline, carriage return and tab, and drops every other ISO control character
     * (U+0000–U+001F, U+007F–U+009F). The value must be non-null.
     */
    static String stripUnsafeControls(String value) {
        StringBuilder output = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char item = value.charAt(i);
            if (item == '\n' || item == '\r' || item == '\t'
                    || !Character.isISOControl(item)) output.append(item);
        }
        return output.toString();
    }

    private static String normalizeFingerprint(String value) {
        return safe(value).trim().replaceAll("\\s+", " ");
    }

    private static String canonicalDouble(double value) {
        // -0.0 == 0.0 is true, so both zeros hash as "0" instead of "0.0" or "-0.0"; NaN fails the
        // test and goes to Double.toString.
        if (value == 0.0) return "0";
        return Double.toString(value);
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }
}

/*
 * Converts the stored list of measurement records to and from JSON with Gson. Encoding writes
 * whatever it is given, and decoding does the filtering. Blank, malformed or non-array input
 * decodes to an empty list. Otherwise each element that fails to parse or fails isValid is dropped
 * on its own, so one bad entry never discards the rest. Records that survive have their area unit
 * code rewritten through MeasurementRules.
 */
package com.example.testmapbox.measure;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class MeasurementRecordCodec {
    /**
     * This pattern only limits the characters; unlike the store's id pattern, it has no length
     * cap.
     */
    private static final Pattern SAFE_ID = Pattern.compile("[A-Za-z0-9_-]+");

    /**
     * NaN and infinite values are written instead of throwing, so encode succeeds on such records;
     * decode then rejects them through the finite checks.
     */
    private final Gson gson = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create();

    public String encode(List<MeasurementRecord> records) {
        // A null list encodes as an empty JSON array.
        return gson.toJson(records == null ? Collections.emptyList() : records);
    }

    public List<MeasurementRecord> decode(String json) {
        if (json == null || json.trim().isEmpty()) {
            return Collections.emptyList();
        }
        final JsonArray array;
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonArray()) {
                return Collections.emptyList();
            }
            array = root.getAsJsonArray();
        } catch (JsonParseException | IllegalStateException ignored) {
            return Collections.emptyList();
        }
        List<MeasurementRecord> records = new ArrayList<>(array.size());
        for (JsonElement element : array) {
            try {
                MeasurementRecord record = gson.fromJson(element, MeasurementRecord.class);
                if (isValid(record)) {
                    // The unit code is normalized by parsing it to a unit and writing that unit's
                    // code back, so what is kept is the form MeasurementRules produces for it.
                    record.selectedAreaUnitCode = MeasurementRules.areaUnitCode(
                            MeasurementRules.areaUnitForCode(record.selectedAreaUnitCode));
                    records.add(record);
                }
            } catch (JsonParseException | IllegalStateException ignored) {
                // Skip only the corrupt or structurally unsupported item.
            }
        }
        return records;
    }

    private static boolean isValid(MeasurementRecord record) {
        // A record needs an id matching the pattern, a non-blank name, and at least 3 vertices
        // when closed or 2 when open, so a closed shape of 2 points is rejected. All numeric
        // fields must be finite, and the camera position must lie in the longitude and latitude
        // ranges.
        if (record == null || record.id == null || !SAFE_ID.matcher(record.id).matches()
                || record.name == null || record.name.trim().isEmpty()
                || record.vertices == null
                || record.vertices.size() < (record.closed ? 3 : 2)
                || !isFinite(record.lengthMeters) || !isFinite(record.areaSquareMeters)
                || !isFinite(record.cameraLongitude) || !isFinite(record.cameraLatitude)
                || !isFinite(record.cameraZoom) || !isFinite(record.cameraPitch)
                || !isFinite(record.cameraBearing)
                || !isLongitude(record.cameraLongitude)
                || !isLatitude(record.cameraLatitude)) {
            return false;
        }
        // A single null or out-of-range vertex, such as latitude 91.0, rejects the whole record.
        for (MeasurementRecord.Vertex vertex : record.vertices) {
            if (vertex == null || !isFinite(vertex.longitude) || !isFinite(vertex.latitude)
                    || !isLongitude(vertex.longitude) || !isLatitude(vertex.latitude)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    private static boolean isLongitude(double value) {
        return value >= -180.0 && value <= 180.0;
    }

    private static boolean isLatitude(double value) {
        return value >= -90.0 && value <= 90.0;
    }
}

/*
 * Turns a JSON favourites document into an ImportBundle by walking it recursively and feeding
 * folders, points and geometries into an ImportBuildState, which builds the final bundle. parse
 * checks the byte size, strips U+FEFF characters, parses with Gson, takes the document name from a
 * named root folder and starts the walk. walkChildren accepts a list or a single object and
 * enforces the depth limit, walk classifies one object, and coordinate reads one position. Bad
 * individual objects become warnings on the state, while size, syntax and depth problems abort
 * with FavoriteImportException.
 */
package com.example.testmapbox.favoriteimport;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads a JSON favourites tree: an object with "children" is a folder ("name"); an object with
 * "lng"/"lat" (optional "alt") is a point; an object with "points" (a list of [lng, lat] or
 * {"lng", "lat"}) is a line, or an area when "type" is "area"/"polygon". "description" and
 * "visible" are read when present. The root may be such an object or a list of them.
 */
final class OvjsnFavoriteParser {
    private static final int MAX_DEPTH = 128;
    private final FavoriteImportLimits limits;

    OvjsnFavoriteParser(FavoriteImportLimits limits) {
        this.limits = limits;
    }

    ImportBundle parse(byte[] data, String sourceName, String sha256, String format, String fallbackName)
            throws FavoriteImportException {
        // The size is checked on the raw bytes before decoding, so an oversized file is refused
        // before the string is built.
        if (data.length > limits.maxJsonBytes) {
            throw new FavoriteImportException("JSON_SIZE_LIMIT", "JSON 文档超过设备安全上限");
        }
        JsonElement root;
        try {
            // Every U+FEFF is removed, not only a leading one, so one inside a string value
            // disappears too.
            root = JsonParser.parseString(new String(data, StandardCharsets.UTF_8).replace("\uFEFF", ""));
        } catch (RuntimeException error) {
            throw new FavoriteImportException("INVALID_JSON", "文件不是有效的 OVJSN 文档", error);
        }
        ImportBuildState state = new ImportBuildState(limits, sourceName, sha256, format, fallbackName);
        // A root object with children and a non-empty name supplies the document name, and its
        // children start at folder "". An unnamed root folder instead goes through walk and is
        // added as a folder whose path is "".
        if (root.isJsonObject() && root.getAsJsonObject().has("children")
                && !text(root.getAsJsonObject(), "name").isEmpty()) {
            state.documentName = state.checkedName(text(root.getAsJsonObject(), "name"));
            walkChildren(root.getAsJsonObject().get("children"), "", state, 0);
        } else {
            walkChildren(root, "", state, 0);
        }
        return state.build();
    }

    private void walkChildren(JsonElement element, String folder, ImportBuildState state, int depth)
            throws FavoriteImportException {
        // Depth starts at 0 and rises by one per nested folder, so children 129 folders deep reach
        // 129 and abort the whole import.
        if (depth > MAX_DEPTH) throw new FavoriteImportException("JSON_DEPTH_LIMIT", "OVJSN 目录层级过深");
        // Nulls and primitives are ignored without a warning, and a single object is walked as if
        // it were a one-element list.
        if (element == null || !element.isJsonArray()) {
            if (element != null && element.isJsonObject()) walk(element.getAsJsonObject(), folder, state, depth);
            return;
        }
        for (JsonElement child : element.getAsJsonArray()) {
            // Cancellation is polled before each list element, so a long list can stop between
            // items.
            FavoriteImportDecoder.checkCancelled();
            if (child.isJsonObject()) walk(child.getAsJsonObject(), folder, state, depth);
        }
    }

    private void walk(JsonObject object, String folder, ImportBuildState state, int depth)
            throws FavoriteImportException {
        String name = text(object, "name");
        String description = text(object, "description");
        // Visibility defaults to true when the key is absent or its value is not a primitive; a
        // primitive goes through getAsBoolean, where a non-boolean counts as true only if its text
        // is "true" in any case, so "false" and 0 both read false.
        boolean visible = !object.has("visible") || !object.get("visible").isJsonPrimitive()
                || object.get("visible").getAsBoolean();
        try {
            // The branches are tested in order, so an object with children is always a folder even
            // if it also has lng and lat, and an object matching none of them is skipped with no
            // warning.
            if (object.has("children")) {
                // For example, folder "A" and name "B" give "A/B", and a top-level folder uses its
                // name alone.
                String path = folder.isEmpty() ? name : folder + "/" + name;
                state.addFolder(path);
                walkChildren(object.get("children"), path, state, depth + 1);
            } else if (object.has("lng") && object.has("lat")) {
                state.addPoint(name, description, folder, visible, coordinate(object), ImportStyle.EMPTY, null);
            } else if (object.has("points") && object.get("points").isJsonArray()) {
                List<ImportCoordinate> coordinates = new ArrayList<>();
                // One bad position throws out of this loop, so the whole line or area is skipped
                // under the coordinate warning, not just that position.
                for (JsonElement item : object.getAsJsonArray("points")) coordinates.add(coordinate(item));
                String type = text(object, "type").toLowerCase(Locale.ROOT);
                boolean area = "area".equals(type) || "polygon".equals(type);
                // An area is closed by repeating its first position: three distinct positions
                // become four, which then meets the minimum of 4.
                if (area && coordinates.size() >= 3 && !coordinates.get(0).equals(coordinates.get(coordinates.size() - 1))) {
                    coordinates.add(coordinates.get(0));
                }
                // A line needs 2 positions and an area needs 4 after closing, so an area given as
                // three positions whose first and last already match stays at 3 and is skipped.
                if (coordinates.size() < (area ? 4 : 2)) {
                    state.warning("OVJSN_INVALID_GEOMETRY", "一条轨迹或区域有效坐标不足，已跳过");
                    return;
                }
                state.addGeometry(name, description, folder, visible,
                        area ? ImportGeometry.Type.AREA : ImportGeometry.Type.LINE, coordinates, ImportStyle.EMPTY, null);
            }
        } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException error) {
            // Gson's conversion errors (for example a non-numeric string, which raises
            // NumberFormatException) and ImportCoordinate's range errors land here, adding one
            // warning per skipped object.
            state.warning("OVJSN_INVALID_COORDINATE_SKIPPED", "部分非法经纬度已跳过");
        }
    }

    private static ImportCoordinate coordinate(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            // The array form is [lng, lat] or [lng, lat, alt]; entries after the third are
            // ignored, and a missing altitude becomes 0.0.
            if (array.size() < 2) throw new IllegalArgumentException("coordinate needs lng and lat");
            return new ImportCoordinate(array.get(0).getAsDouble(), array.get(1).getAsDouble(),
                    array.size() > 2 ? array.get(2).getAsDouble() : 0.0);
        }
        // Anything that is not an array is read as an object with lng and lat, with alt defaulting
        // to 0.0.
        JsonObject object = element.getAsJsonObject();
        return new ImportCoordinate(object.get("lng").getAsDouble(), object.get("lat").getAsDouble(),
                object.has("alt") ? object.get("alt").getAsDouble() : 0.0);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A missing or non-primitive value reads as "", and numbers and booleans come back as
        // text, so a name of 12 gives "12".
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }
}

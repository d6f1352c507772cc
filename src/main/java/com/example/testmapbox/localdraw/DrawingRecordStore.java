/*
 * Persists drawing records as one JSON array in an AtomicFile under the app's files directory, and
 * keeps one PNG thumbnail AtomicFile per record id in the same directory. Every public method
 * holds the static FILE_LOCK for its whole run and does a read-modify-write: readAll parses the
 * full array, the method edits the in-memory list, and writeAll replaces the file in one
 * AtomicFile transaction. Because readAll returns null for a damaged file, each mutating method
 * stops instead of overwriting it. toJson and fromJson convert records, dropping out-of-range
 * geographic points and empty strokes. Thumbnails are written only for a record being added or for
 * an id already in the list.
 */
package com.example.testmapbox.localdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawingRecordStore {
    private static final String TAG = "DrawingRecordStore";
    private static final String DIRECTORY_NAME = "local_drawings";
    private static final String FILE_NAME = "records.json";

    /**
     * Parent of both the records file and every thumbnail; thumbnailFile compares candidate paths
     * against its canonical form.
     */
    private final File directory;
    private final AtomicFile atomicFile;
    // Serializes all file access across store instances.
    private static final Object FILE_LOCK = new Object();

    /**
     * If the directory cannot be created, the failure is only logged and the store is still
     * constructed.
     */
    public DrawingRecordStore(Context context) {
        directory = new File(context.getFilesDir(), DIRECTORY_NAME);
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(TAG, "Unable to create local drawing directory");
        }
        atomicFile = new AtomicFile(new File(directory, FILE_NAME));
    }

    /**
     * Returns records newest first. A damaged file gives an empty list, the same as no file, so
     * callers cannot tell the two apart.
     */
    public List<DrawingRecord> list() {
        synchronized (FILE_LOCK) {
            ArrayList<DrawingRecord> records = readAll();
            if (records == null) {
                return new ArrayList<>();
            }
            Collections.sort(records, new Comparator<DrawingRecord>() {
                @Override
                public int compare(DrawingRecord a, DrawingRecord b) {
                    // Arguments are reversed for descending order, so a record with updatedAt 200
                    // sorts before one with 100.
                    return Long.compare(b.updatedAt, a.updatedAt);
                }
            });
            return records;
        }
    }


    /**
     * prepareNewRecord changes the caller's object (id, schema version, timestamps) before the
     * file is read, so the record carries them even when null is returned. The record is appended
     * without looking for an existing id. Returns null if the file cannot be read or written.
     */
    public DrawingRecord saveNew(DrawingRecord record) {
        synchronized (FILE_LOCK) {
            if (record == null) {
                return null;
            }
            prepareNewRecord(record);

            ArrayList<DrawingRecord> records = readAll();
            if (records == null) {
                return null;
            }
            records.add(record);
            return writeAll(records) ? record : null;
        }
    }

    /**
     * Saves the record and its thumbnail together; fails if a record with the same id exists.
     */
    public DrawingRecord saveNew(DrawingRecord record, Bitmap thumbnail) {
        synchronized (FILE_LOCK) {
            if (record == null || thumbnail == null || thumbnail.isRecycled()) {
                return null;
            }
            // Runs before the id is checked, so a generated id (digits, underscore, UUID hex and
            // hyphens, about 50 characters) passes thumbnailFile's pattern. A caller-supplied id
            // with other characters makes this overload return null.
            prepareNewRecord(record);

            AtomicFile thumbnailFile = thumbnailFile(record.id);
            if (thumbnailFile == null) {
                return null;
            }

            ArrayList<DrawingRecord> records = readAll();
            if (records == null) {
                return null;
            }
            // Checked before any thumbnail is written, so saving a duplicate id never overwrites
            // the existing record's thumbnail.
            for (DrawingRecord existing : records) {
                if (record.id.equals(existing.id)) {
                    return null;
                }
            }
            // The thumbnail is written before the metadata, so a record is never listed whose
            // thumbnail write has already failed.
            if (!writeThumbnail(thumbnailFile, thumbnail)) {
                return null;
            }
            records.add(record);
            if (!writeAll(records)) {
                // Keep the external asset invisible when the metadata transaction fails.
                thumbnailFile.delete();
                return null;
            }
            return record;
        }
    }

    /**
     * Returns null for an id rejected by thumbnailFile, for a missing file (openRead throws
     * FileNotFoundException, an IOException), or when decodeStream cannot decode the data.
     */
    public Bitmap loadThumbnail(String id) {
        synchronized (FILE_LOCK) {
            AtomicFile file = thumbnailFile(id);
            if (file == null) {
                return null;
            }
            try (FileInputStream input = file.openRead()) {
                return BitmapFactory.decodeStream(input);
            } catch (IOException ignored) {
                // Treated as no thumbnail.
            } catch (RuntimeException exception) {
                Log.w(TAG, "Unable to read local drawing thumbnail", exception);
            }
            return null;
        }
    }

    /** Checks file metadata only, without decoding the bitmap. */
    public boolean hasThumbnail(String id) {
        synchronized (FILE_LOCK) {
            AtomicFile thumbnail = thumbnailFile(id);
            if (thumbnail == null) {
                return false;
            }
            File baseFile = thumbnail.getBaseFile();
            // AtomicFile keeps its backup at the base path plus ".bak", and openRead restores from
            // it. A non-empty backup therefore also counts as a thumbnail.
            File backupFile = new File(baseFile.getPath() + ".bak");
            return (baseFile.isFile() && baseFile.length() > 0)
                    || (backupFile.isFile() && backupFile.length() > 0);
        }
    }

    public boolean saveThumbnail(String id, Bitmap thumbnail) {
        synchronized (FILE_LOCK) {
            if (thumbnail == null || thumbnail.isRecycled()) {
                return false;
            }
            AtomicFile file = thumbnailFile(id);
            ArrayList<DrawingRecord> records = file != null ? readAll() : null;
            // Short-circuit order matters: an invalid id skips the read, and a failed read or an
            // id not in the list skips the write, so no orphan thumbnail is created.
            return records != null
                    && records.stream().anyMatch(record -> id.equals(record.id))
                    && writeThumbnail(file, thumbnail);
        }
    }

    /**
     * Forces schemaVersion to 4 and always stamps updatedAt with the current time. A positive
     * createdAt is kept, so a caller can preserve an earlier creation time. A missing id becomes
     * "<millis>_<random UUID>".
     */
    private void prepareNewRecord(DrawingRecord record) {
        record.schemaVersion = 4;
        record.arrowSpeedMode = DrawingArrowMotion.normalizeMode(record.arrowSpeedMode);
        long now = System.currentTimeMillis();
        if (TextUtils.isEmpty(record.id)) {
            record.id = now + "_" + UUID.randomUUID().toString();
        }
        if (record.createdAt <= 0) {
            record.createdAt = now;
        }
        record.updatedAt = now;
    }

    /**
     * Renames only the first record whose id matches and stores the trimmed name. Returns false
     * when the file is damaged, no id matches, or the write fails.
     */
    public boolean rename(String id, String newName) {
        synchronized (FILE_LOCK) {
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(newName)) {
                return false;
            }
            ArrayList<DrawingRecord> records = readAll();
            if (records == null) {
                return false;
            }
            for (DrawingRecord record : records) {
                if (id.equals(record.id)) {
                    record.name = newName.trim();
                    record.updatedAt = System.currentTimeMillis();
                    return writeAll(records);
                }
            }
            return false;
        }
    }

    /**
     * Scans from the end and removes only the first match found there. The list is written before
     * the thumbnail is deleted, so a failed write leaves both the record and its thumbnail in
     * place. The result of the thumbnail deletion is not checked.
     */
    public boolean delete(String id) {
        synchronized (FILE_LOCK) {
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            ArrayList<DrawingRecord> records = readAll();
            if (records == null) {
                return false;
            }
            for (int i = records.size() - 1; i >= 0; i--) {
                if (id.equals(records.get(i).id)) {
                    records.remove(i);
                    if (!writeAll(records)) {
                        return false;
                    }
                    AtomicFile thumbnail = thumbnailFile(id);
                    if (thumbnail != null) {
                        thumbnail.delete();
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Resolves the thumbnail path for an id, or null. The pattern limits ids to 1–128 letters,
     * digits, underscores and hyphens. The canonical-parent check also requires the resolved file
     * to sit directly in the drawing directory. Every caller treats null as failure.
     */
    private AtomicFile thumbnailFile(String id) {
        if (TextUtils.isEmpty(id) || !id.matches("[A-Za-z0-9_-]{1,128}")) {
            return null;
        }
        try {
            File candidate = new File(directory, "thumbnail_" + id + ".png").getCanonicalFile();
            if (!directory.getCanonicalFile().equals(candidate.getParentFile())) {
                return null;
            }
            return new AtomicFile(candidate);
        } catch (IOException exception) {
            Log.w(TAG, "Unable to resolve local drawing thumbnail", exception);
            return null;
        }
    }

    /**
     * The quality value is ignored for lossless PNG. A false return from compress is turned into
     * an exception so that one catch path calls failWrite, which discards the partial write and
     * leaves the previous thumbnail in place.
     */
    private boolean writeThumbnail(AtomicFile file, Bitmap thumbnail) {
        FileOutputStream output = null;
        try {
            output = file.startWrite();
            if (!thumbnail.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                throw new IOException("Thumbnail compression failed");
            }
            file.finishWrite(output);
            return true;
        } catch (Exception exception) {
            if (output != null) {
                file.failWrite(output);
            }
            Log.e(TAG, "Unable to write local drawing thumbnail", exception);
            return false;
        }
    }

    /**
     * Returns an empty list when neither the file nor its AtomicFile backup exists. On a read or
     * parse error the failure is logged and null is returned, so callers never rewrite the file.
     */
    private ArrayList<DrawingRecord> readAll() {
        ArrayList<DrawingRecord> records = new ArrayList<>();
        // The backup is checked as well because openRead falls back to it after an interrupted
        // write. Only when both are absent does the store count as empty rather than damaged.
        if (!atomicFile.getBaseFile().exists()
                && !new File(atomicFile.getBaseFile().getPath() + ".bak").exists()) {
            return records;
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(atomicFile.openRead(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators. writeAll emits a single line and JSON
                // escapes newlines inside strings, so nothing is lost.
                builder.append(line);
            }
            JSONArray array = new JSONArray(builder.toString());
            for (int i = 0; i < array.length(); i++) {
                // A non-object entry gives null from optJSONObject, and fromJson also returns null
                // for a damaged record. Both are skipped rather than failing the whole list, so
                // the next successful write drops them from the file.
                DrawingRecord record = fromJson(array.optJSONObject(i));
                if (record != null) {
                    records.add(record);
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, "Unable to read local drawings", exception);
            return null;
        }
        return records;
    }

    /**
     * The JSON is built before startWrite, so a serialization error leaves output null and the
     * existing file untouched.
     */
    private boolean writeAll(ArrayList<DrawingRecord> records) {
        FileOutputStream output = null;
        try {
            JSONArray array = new JSONArray();
            for (DrawingRecord record : records) {
                array.put(toJson(record));
            }
            output = atomicFile.startWrite();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(output, "UTF-8"));
            writer.write(array.toString());
            // Flushes the writer's buffer into the stream; finishWrite then syncs and closes the
            // stream, so without this the tail of the JSON would be lost.
            writer.flush();
            atomicFile.finishWrite(output);
            return true;
        } catch (Exception exception) {
            if (output != null) {
                atomicFile.failWrite(output);
            }
            Log.e(TAG, "Unable to write local drawings", exception);
            return false;
        }
    }

    /**
     * Null strokes and points are skipped. Geographic points are kept only if
     * isValidGeographicPoint accepts them, and arrowSpeedMode is normalized again on the way out.
     */
    static JSONObject toJson(DrawingRecord record) throws Exception {
        JSONObject object = new JSONObject();
        object.put("schemaVersion", record.schemaVersion);
        object.put("id", record.id);
        object.put("name", record.name);
        object.put("createdAt", record.createdAt);
        object.put("updatedAt", record.updatedAt);
        object.put("longitude", record.longitude);
        object.put("latitude", record.latitude);
        object.put("zoom", record.zoom);
        object.put("pitch", record.pitch);
        object.put("bearing", record.bearing);
        object.put("guideEnabled", record.guideEnabled);
        object.put("arrowSpeedMode", DrawingArrowMotion.normalizeMode(record.arrowSpeedMode));
        object.put("terrainMode", record.terrainMode);
        object.put("selectedColor", record.selectedColor);
        object.put("selectedWidth", record.selectedWidth);

        JSONArray strokes = new JSONArray();
        if (record.strokes != null) {
            for (DrawingRecord.Stroke stroke : record.strokes) {
                if (stroke == null) {
                    continue;
                }
                JSONObject strokeObject = new JSONObject();
                strokeObject.put("color", stroke.color);
                strokeObject.put("width", stroke.width);
                strokeObject.put("arrowEnabled", stroke.arrowEnabled);
                JSONArray points = new JSONArray();
                if (stroke.points != null) {
                    for (DrawingRecord.NormalizedPoint point : stroke.points) {
                        if (point == null) {
                            continue;
                        }
                        JSONArray pair = new JSONArray();
                        pair.put(point.x);
                        pair.put(point.y);
                        points.put(pair);
                    }
                }
                strokeObject.put("points", points);
                JSONArray geoPoints = new JSONArray();
                if (stroke.geographicPoints != null) {
                    for (DrawingRecord.GeographicPoint point : stroke.geographicPoints) {
                        if (point == null
                                || !isValidGeographicPoint(point.longitude, point.latitude)) {
                            continue;
                        }
                        JSONArray pair = new JSONArray();
                        pair.put(point.longitude);
                        pair.put(point.latitude);
                        geoPoints.put(pair);
                    }
                }
                // A stroke is stored as terrain only if at least one valid geographic point
                // survived the filter above, matching the rule fromJson applies on load.
                boolean persistedTerrain = stroke.terrain && geoPoints.length() > 0;
                strokeObject.put("terrain", persistedTerrain);
                strokeObject.put("geographicPoints", geoPoints);
                strokes.put(strokeObject);
            }
        }
        object.put("strokes", strokes);
        return object;
    }

    /**
     * Builds a record from a lenient read of every field, with a default for each missing value;
     * older entries without schemaVersion read as 1. Returns null for a null object, an empty id
     * or any exception, which readAll treats as a skipped entry.
     */
    static DrawingRecord fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        try {
            DrawingRecord record = new DrawingRecord();
            record.schemaVersion = object.optInt("schemaVersion", 1);
            record.id = object.optString("id", "");
            record.name = object.optString("name", "未命名绘图");
            record.createdAt = object.optLong("createdAt", 0);
            // A missing updatedAt falls back to createdAt, so older entries still sort by creation
            // time in list.
            record.updatedAt = object.optLong("updatedAt", record.createdAt);
            record.longitude = object.optDouble("longitude", 0);
            record.latitude = object.optDouble("latitude", 0);
            record.zoom = object.optDouble("zoom", 0);
            record.pitch = object.optDouble("pitch", 0);
            record.bearing = object.optDouble("bearing", 0);
            record.guideEnabled = object.optBoolean("guideEnabled", true);
            record.arrowSpeedMode = DrawingArrowMotion.normalizeMode(
                    object.optInt("arrowSpeedMode", 1));
            record.terrainMode = object.optBoolean("terrainMode", false);
            record.selectedColor = object.optInt("selectedColor", 0xFFFF2222);
            record.selectedWidth = object.optInt("selectedWidth", 4);

            JSONArray strokes = object.optJSONArray("strokes");
            if (strokes != null) {
                for (int i = 0; i < strokes.length(); i++) {
                    JSONObject item = strokes.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    DrawingRecord.Stroke stroke = new DrawingRecord.Stroke();
                    // Stroke defaults come from the record-level selectedColor, selectedWidth and
                    // guideEnabled, so those fields must be read first.
                    stroke.color = item.optInt("color", record.selectedColor);
                    stroke.width = (float) item.optDouble("width", record.selectedWidth);
                    stroke.arrowEnabled = item.optBoolean(
                            "arrowEnabled", record.guideEnabled);
                    stroke.terrain = item.optBoolean("terrain", false);
                    JSONArray points = item.optJSONArray("points");
                    if (points != null) {
                        for (int p = 0; p < points.length(); p++) {
                            JSONArray pair = points.optJSONArray(p);
                            // Pairs with fewer than two entries are dropped. A non-numeric
                            // normalized coordinate becomes 0, but a non-numeric geographic one
                            // becomes NaN below and is rejected.
                            if (pair == null || pair.length() < 2) {
                                continue;
                            }
                            stroke.points.add(new DrawingRecord.NormalizedPoint(
                                    (float) pair.optDouble(0, 0),
                                    (float) pair.optDouble(1, 0)));
                        }
                    }
                    JSONArray geoPoints = item.optJSONArray("geographicPoints");
                    if (geoPoints != null) {
                        for (int g = 0; g < geoPoints.length(); g++) {
                            JSONArray pair = geoPoints.optJSONArray(g);
                            if (pair == null || pair.length() < 2) {
                                continue;
                            }
                            double longitude = pair.optDouble(0, Double.NaN);
                            double latitude = pair.optDouble(1, Double.NaN);
                            if (isValidGeographicPoint(longitude, latitude)) {
                                stroke.geographicPoints.add(
                                        new DrawingRecord.GeographicPoint(longitude, latitude));
                            }
                        }
                    }
                    // A terrain stroke needs at least one valid geographic point.
                    stroke.terrain = stroke.terrain && !stroke.geographicPoints.isEmpty();
                    // Keeps a stroke only if it has screen points or is still a terrain stroke.
                    // For example, a terrain stroke whose geographic points were all out of range
                    // and that has no screen points is discarded.
                    if (!stroke.points.isEmpty() || stroke.terrain) {
                        record.strokes.add(stroke);
                    }
                }
            }
            return record.id.isEmpty() ? null : record;
        } catch (Exception exception) {
            Log.w(TAG, "Skipping damaged local drawing", exception);
            return null;
        }
    }

    /**
     * Rejects NaN, infinities and out-of-range values. For example, (181, 10) is rejected, while
     * the edge values (180, -90) are accepted.
     */
    private static boolean isValidGeographicPoint(double longitude, double latitude) {
        return !Double.isNaN(longitude)
                && !Double.isInfinite(longitude)
                && !Double.isNaN(latitude)
                && !Double.isInfinite(latitude)
                && longitude >= -180.0
                && longitude <= 180.0
                && latitude >= -90.0
                && latitude <= 90.0;
    }
}

/*
 * Keeps saved measurements in one JSON list file plus one PNG thumbnail per record, all in a
 * folder under the app's files directory. Each public operation holds one static lock, reads the
 * whole list through readAll, changes it in memory and commits the full list again through
 * AtomicFile. saveNew copies and prepares the candidate, checks that it survives a codec round
 * trip, and writes the thumbnail before the list. If the list commit fails, it removes the
 * thumbnail again. delete works in the reverse order and removes the thumbnail only after the
 * shortened list is committed.
 */
package com.example.testmapbox.measure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AtomicFile;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import java.util.regex.Pattern;

public final class MeasurementRecordStore {
    private static final String TAG = "MeasurementRecordStore";
    private static final String DIRECTORY_NAME = "local_measurements";
    private static final String FILE_NAME = "records.json";
    private static final String THUMBNAIL_PREFIX = "thumbnail_";
    private static final String THUMBNAIL_SUFFIX = ".png";
    /**
     * Ids are 1 to 128 letters, digits, underscores or hyphens; because they become part of
     * thumbnail file names, anything else is refused before a path is built.
     */
    private static final Pattern SAFE_ID = Pattern.compile("[A-Za-z0-9_-]{1,128}");
    /**
     * The lock is static, so every store instance in the process shares one lock over these files.
     */
    private static final Object FILE_LOCK = new Object();

    private final MeasurementRecordCodec codec = new MeasurementRecordCodec();
    private final File directory;
    private final AtomicFile recordsFile;

    public MeasurementRecordStore(Context context) {
        this(context, null);
    }

    /**
     * The override replaces only the list file; thumbnails still go in the folder created here,
     * and a failed mkdirs is only logged.
     */
    MeasurementRecordStore(Context context, AtomicFile recordsFileOverride) {
        this.directory = new File(context.getFilesDir(), DIRECTORY_NAME);
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(TAG, "Unable to create local measurement directory");
        }
        recordsFile = recordsFileOverride == null ? new AtomicFile(new File(directory, FILE_NAME)) : recordsFileOverride;
    }

    @NonNull
    public List<MeasurementRecord> list() {
        // Sorting by updatedAt in descending order puts the most recently saved or renamed record
        // first; each call returns a newly read list.
        synchronized (FILE_LOCK) {
            ArrayList<MeasurementRecord> records = readAll();
            Collections.sort(records, new Comparator<MeasurementRecord>() {
                @Override
                public int compare(MeasurementRecord left, MeasurementRecord right) {
                    return Long.compare(right.updatedAt, left.updatedAt);
                }
            });
            return records;
        }
    }

    /**
     * Saves a new record and its thumbnail as a JSON-list commit. Every directly
     * caller-supplied value is copied before validation, so caller mutation does not
     * affect the stored record.
     */
    @Nullable
    public MeasurementRecord saveNew(@Nullable MeasurementRecord candidate, @Nullable Bitmap thumbnail) {
        synchronized (FILE_LOCK) {
            // A missing or recycled bitmap fails the save, because every record must have a
            // thumbnail.
            if (candidate == null || thumbnail == null || thumbnail.isRecycled()) {
                return null;
            }
            MeasurementRecord record = copyOf(candidate);
            prepareNewRecord(record);
            // isPersistable applies the same codec validation used on read, so a record saved here
            // is not dropped on the next load.
            if (!isSafeId(record.id) || !isPersistable(record)) {
                return null;
            }
            AtomicFile thumbnailFile = thumbnailFile(record.id);
            // Any leftover thumbnail for this id, including an AtomicFile backup or pending write,
            // blocks the save instead of being overwritten.
            if (thumbnailFile == null || hasStoredThumbnail(thumbnailFile)) {
                return null;
            }
            ArrayList<MeasurementRecord> records = readAll();
            for (MeasurementRecord existing : records) {
                // A duplicate id in the list also returns null, before any file is written.
                if (record.id.equals(existing.id)) {
                    return null;
                }
            }
            // The thumbnail is committed before the list, so a listed record always has its image;
            // if the list commit then fails, the new thumbnail is deleted.
            if (!writeThumbnail(thumbnailFile, thumbnail)) {
                return null;
            }
            records.add(record);
            if (!writeAll(records)) {
                thumbnailFile.delete();
                return null;
            }
            return record;
        }
    }

    @Nullable
    public Bitmap loadThumbnail(@Nullable String id) {
        synchronized (FILE_LOCK) {
            AtomicFile thumbnailFile = thumbnailFile(id);
            if (thumbnailFile == null) {
                return null;
            }
            // When a backup exists, AtomicFile reads it in place of the base file. A missing file
            // throws and is logged, giving null, and decodeStream itself returns null for data it
            // cannot decode.
            try (FileInputStream input = thumbnailFile.openRead()) {
                return BitmapFactory.decodeStream(input);
            } catch (IOException | RuntimeException error) {
                Log.w(TAG, "Unable to load measurement thumbnail", error);
                return null;
            }
        }
    }

    public boolean rename(@Nullable String id, @Nullable String name) {
        synchronized (FILE_LOCK) {
            if (!isSafeId(id) || name == null) {
                return false;
            }
            String trimmed = name.trim();
            // Names are limited to 30 code points, so a character outside the Basic Multilingual
            // Plane counts once even though it takes two chars.
            if (trimmed.isEmpty() || trimmed.codePointCount(0, trimmed.length()) > 30) {
                return false;
            }
            ArrayList<MeasurementRecord> records = readAll();
            for (MeasurementRecord record : records) {
                if (id.equals(record.id)) {
                    record.name = trimmed;
                    // Updating updatedAt moves the renamed record to the top of list().
                    record.updatedAt = System.currentTimeMillis();
                    return writeAll(records);
                }
            }
            // An unknown id leaves the files untouched.
            return false;
        }
    }

    public boolean delete(@Nullable String id) {
        synchronized (FILE_LOCK) {
            if (!isSafeId(id)) {
                return false;
            }
            ArrayList<MeasurementRecord> records = readAll();
            // The loop scans from the end and stops at the first match, so if an id appears twice
            // only the later entry is removed.
            for (int index = records.size() - 1; index >= 0; index--) {
                if (id.equals(records.get(index).id)) {
                    records.remove(index);
                    if (!writeAll(records)) {
                        return false;
                    }
                    // The thumbnail is deleted only after the shortened list is committed; if the
                    // commit fails, both the record and its image stay in place.
                    AtomicFile thumbnailFile = thumbnailFile(id);
                    if (thumbnailFile != null) {
                        thumbnailFile.delete();
                    }
                    return true;
                }
            }
            return false;
        }
    }

    private void prepareNewRecord(MeasurementRecord record) {
        long now = System.currentTimeMillis();
        // An id is generated only when none is given: the current milliseconds (13 digits), an
        // underscore and a 36-character UUID make 50 characters, within the 128 limit. A positive
        // createdAt from the caller is kept, but updatedAt is always reset to now.
        record.schemaVersion = 1;
        if (record.id == null || record.id.isEmpty()) {
            record.id = now + "_" + UUID.randomUUID();
        }
        if (record.createdAt <= 0) {
            record.createdAt = now;
        }
        record.updatedAt = now;
        // A null name stays null, so the codec's validation rejects the record.
        if (record.name != null) {
            record.name = record.name.trim();
        }
    }

    private boolean isPersistable(MeasurementRecord record) {
        // The single record is encoded and decoded back; because the codec drops anything invalid,
        // a size of 1 means the record would survive a reload.
        ArrayList<MeasurementRecord> records = new ArrayList<>(1);
        records.add(record);
        return codec.decode(codec.encode(records)).size() == 1;
    }

    private static MeasurementRecord copyOf(MeasurementRecord source) {
        MeasurementRecord copy = new MeasurementRecord();
        copy.schemaVersion = source.schemaVersion;
        copy.id = source.id;
        copy.name = source.name;
        copy.createdAt = source.createdAt;
        copy.updatedAt = source.updatedAt;
        copy.closed = source.closed;
        // A null vertex list or a null vertex is carried over as null rather than repaired, so
        // validation still rejects it. Otherwise each vertex is copied into a new object added to
        // the copy's initially empty list.
        if (source.vertices == null) {
            copy.vertices = null;
        } else {
            for (MeasurementRecord.Vertex vertex : source.vertices) {
                copy.vertices.add(vertex == null ? null
                        : new MeasurementRecord.Vertex(vertex.longitude, vertex.latitude));
            }
        }
        copy.lengthMeters = source.lengthMeters;
        copy.areaSquareMeters = source.areaSquareMeters;
        copy.selectedAreaUnitCode = source.selectedAreaUnitCode;
        copy.cameraLongitude = source.cameraLongitude;
        copy.cameraLatitude = source.cameraLatitude;
        copy.cameraZoom = source.cameraZoom;
        copy.cameraPitch = source.cameraPitch;
        copy.cameraBearing = source.cameraBearing;
        return copy;
    }

    @NonNull
    private ArrayList<MeasurementRecord> readAll() {
        ArrayList<MeasurementRecord> records = new ArrayList<>();
        File base = recordsFile.getBaseFile();
        // AtomicFile keeps the previous version at the base path plus .bak and can read from it,
        // so the list counts as present if either file exists.
        File backup = new File(base.getPath() + ".bak");
        if (!base.exists() && !backup.exists()) {
            return records;
        }
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(recordsFile.openRead(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line terminators are dropped here; Gson escapes newlines inside string values,
                // so joining the lines does not change the JSON's meaning.
                content.append(line);
            }
            records.addAll(codec.decode(content.toString()));
        } catch (IOException | RuntimeException error) {
            // Preserve the file for recovery/diagnosis; never destructively reset it here.
            Log.w(TAG, "Unable to read measurement records; preserving files", error);
        }
        // Records are added only after the whole file is read, so a read failure returns an empty
        // list and leaves the files as they were.
        return records;
    }

    private boolean writeAll(List<MeasurementRecord> records) {
        FileOutputStream output = null;
        try {
            // startWrite opens a temporary target, finishWrite syncs it and commits it in place of
            // the base file, and failWrite discards it, so a failed write keeps the previous list.
            output = recordsFile.startWrite();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
            writer.write(codec.encode(records));
            // Flushing pushes the buffered characters into the stream before finishWrite commits
            // it.
            writer.flush();
            recordsFile.finishWrite(output);
            return true;
        } catch (Exception error) {
            if (output != null) {
                recordsFile.failWrite(output);
            }
            Log.e(TAG, "Unable to write measurement records", error);
            return false;
        }
    }

    @Nullable
    private AtomicFile thumbnailFile(@Nullable String id) {
        if (!isSafeId(id)) {
            return null;
        }
        try {
            // Besides the id pattern, the file's canonical path must have the canonical folder as
            // its parent, which keeps it directly inside that folder.
            File file = new File(directory, THUMBNAIL_PREFIX + id + THUMBNAIL_SUFFIX).getCanonicalFile();
            if (!directory.getCanonicalFile().equals(file.getParentFile())) {
                return null;
            }
            return new AtomicFile(file);
        } catch (IOException error) {
            Log.w(TAG, "Unable to resolve measurement thumbnail", error);
            return null;
        }
    }

    private static boolean hasStoredThumbnail(AtomicFile thumbnailFile) {
        File base = thumbnailFile.getBaseFile();
        // Besides the base file, this checks for the backup and pending-write files AtomicFile
        // keeps next to it.
        return base.exists() || new File(base.getPath() + ".bak").exists()
                || new File(base.getPath() + ".new").exists();
    }

    private boolean writeThumbnail(AtomicFile thumbnailFile, Bitmap thumbnail) {
        FileOutputStream output = null;
        try {
            output = thumbnailFile.startWrite();
            // PNG is lossless, so the quality value of 100 has no effect; a false return from
            // compress becomes an exception so that it reaches the failWrite path.
            if (!thumbnail.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                throw new IOException("Thumbnail compression failed");
            }
            thumbnailFile.finishWrite(output);
            return true;
        } catch (Exception error) {
            if (output != null) {
                thumbnailFile.failWrite(output);
            }
            Log.e(TAG, "Unable to write measurement thumbnail", error);
            return false;
        }
    }

    private static boolean isSafeId(@Nullable String id) {
        return id != null && SAFE_ID.matcher(id).matches();
    }
}

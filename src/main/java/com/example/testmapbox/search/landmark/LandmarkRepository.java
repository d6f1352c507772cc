/*
 * Loads the landmark dataset JSON, validates it, and builds a LandmarkSearchIndex that search
 * delegates to. The override file under the app's files directory is preferred when it parses and
 * validates; otherwise the packaged asset is used. The dataset, index, override flag and a
 * snapshot of the override file's presence, length and modification time live in volatile fields.
 * Each swap (reload or replaceOverride) writes them under the instance lock. ensureLoaded compares
 * the live file against that snapshot on every read and reloads when the index is missing or the
 * file has changed.
 */
package com.example.testmapbox.search.landmark;

import android.content.Context;
import android.system.ErrnoException;
import android.system.Os;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Thread-safe repository for the local landmark dataset.
 * It consults a packaged fallback and reloads an override file when it changes on disk.
 */
public final class LandmarkRepository {
    /**
     * Path inside the APK assets, read through AssetManager when no usable override exists.
     */
    public static final String ASSET_PATH = "global_landmarks/global_landmarks_1300_wgs84.json";
    public static final String OVERRIDE_DIRECTORY = "landmarks";
    public static final String FILE_NAME = "global_landmarks_1300_wgs84.json";

    private final Context context;
    private final Gson gson;
    private final File overrideFile;
    private volatile LandmarkSearchIndex index;
    private volatile LandmarkDataset dataset;
    private volatile boolean usingOverride;
    /**
     * Snapshot written only by rememberOverrideState. The -1 values mean the file was absent when
     * the snapshot was taken.
     */
    private volatile boolean observedOverridePresent;
    private volatile long observedOverrideLength = -1L;
    private volatile long observedOverrideModified = -1L;

    /**
     * @param context app or service context; the application context is retained
     */
    public LandmarkRepository(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // Falls back to the supplied context when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
        this.gson = new Gson();
        this.overrideFile = new File(new File(this.context.getFilesDir(), OVERRIDE_DIRECTORY), FILE_NAME);
    }

    /**
     * Searches landmarks, loading the asset and/or valid override on first use.
     */
    public List<LandmarkSearchResult> search(String query, int maxResults) throws IOException {
        // ensureLoaded either throws or leaves a non-null index, so the read that follows is never
        // null.
        ensureLoaded();
        return index.search(query, maxResults);
    }

    /**
     * @return the currently loaded dataset
     * @throws IOException when no valid dataset can be loaded
     */
    public LandmarkDataset getDataset() throws IOException {
        ensureLoaded();
        return dataset;
    }

    /** @return where a replacement dataset is installed. */
    public File getOverrideFile() {
        return overrideFile;
    }

    /**
     * @return true when the active index came from the override file.
     */
    public boolean isUsingOverride() {
        return usingOverride;
    }

    /**
     * Atomically installs replacement dataset bytes and swaps in the new index.
     * The supplied stream is not closed by this method.
     */
    public synchronized void replaceOverride(InputStream newData) throws IOException {
        if (newData == null) {
            throw new IllegalArgumentException("newData == null");
        }
        File parent = overrideFile.getParentFile();
        // An existing directory is accepted, and otherwise mkdirs must succeed.
        if (parent == null || (!parent.isDirectory() && !parent.mkdirs())) {
            throw new IOException("Cannot create landmark override directory");
        }
        // Staged in the target's own directory so the later rename stays on one filesystem and
        // replaces the target in a single step.
        File staging = File.createTempFile(FILE_NAME + ".", ".staging", parent);
        try {
            try (FileOutputStream output = new FileOutputStream(staging)) {
                byte[] buffer = new byte[32 * 1024];
                int read;
                while ((read = newData.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
                // Forces the bytes to storage before validation and rename, so the renamed file
                // does not point at unwritten data.
                output.getFD().sync();
            }
            LandmarkDataset newDataset;
            try (InputStream validationInput =
                         new BufferedInputStream(new FileInputStream(staging))) {
                // Validates from the staged bytes on disk, so the file that gets renamed is the
                // same content that passed parsing.
                newDataset = parse(validationInput, staging.getAbsolutePath());
            }
            LandmarkSearchIndex newIndex = new LandmarkSearchIndex(newDataset.getRecords());
            // The new data is accepted only when the index size equals the record count. Any other
            // size throws before the rename, which leaves the current override untouched.
            if (newIndex.size() != newDataset.getRecords().size()) {
                throw new IOException("Replacement landmark data has invalid searchable records");
            }

            try {
                Os.rename(staging.getAbsolutePath(), overrideFile.getAbsolutePath());
            } catch (ErrnoException exception) {
                throw new IOException("Cannot install landmark override", exception);
            }
            // The fields are swapped only after a successful rename, so a failure at any earlier
            // step leaves the old dataset and index active.
            dataset = newDataset;
            index = newIndex;
            usingOverride = true;
            // Records the newly renamed file, so the next ensureLoaded does not see this install
            // as an outside change and reload it again.
            rememberOverrideState();
        } finally {
            // After a successful rename the staging path no longer exists, so this delete only
            // runs when an earlier step failed.
            if (staging.exists()) {
                //noinspection ResultOfMethodCallIgnored
                staging.delete();
            }
        }
    }

    /**
     * Re-reads the best available dataset. Invalid override files fall back to the packaged asset.
     */
    public synchronized void reload() throws IOException {
        LoadedDataset loaded = loadBestAvailableDataset();
        LandmarkSearchIndex newIndex = new LandmarkSearchIndex(loaded.dataset.getRecords());
        // Only an override gets a second chance. When its index size differs from its record
        // count, the asset is loaded instead, and the override's IOException is attached only if
        // the asset also fails.
        if (newIndex.size() != loaded.dataset.getRecords().size() && loaded.override) {
            loaded = loadAssetDataset(
                    new IOException("Override landmark data has invalid searchable records"));
            newIndex = new LandmarkSearchIndex(loaded.dataset.getRecords());
        }
        // Reached by the asset data, whether it came first or as the fallback. A mismatch here
        // throws and leaves every field unchanged.
        if (newIndex.size() != loaded.dataset.getRecords().size()) {
            throw new IOException("Landmark data contains invalid searchable records");
        }
        dataset = loaded.dataset;
        index = newIndex;
        usingOverride = loaded.override;
        // Taken even when an invalid override forced the asset fallback, so that override is not
        // parsed again on every search until the file changes.
        rememberOverrideState();
    }

    private void ensureLoaded() throws IOException {
        // Lock-free fast path. The check is repeated under the lock because another thread may
        // have reloaded in between.
        if (index != null && !overrideStateChanged()) {
            return;
        }
        synchronized (this) {
            if (index == null || overrideStateChanged()) {
                reload();
            }
        }
    }

    private boolean overrideStateChanged() {
        boolean present = overrideFile.isFile();
        // Example: the snapshot says absent and the file now exists, so true != false reports a
        // change. A deletion reports one the other way. When the file is present on both sides, a
        // different length or modification time also counts as a change.
        return present != observedOverridePresent
                || (present && (overrideFile.length() != observedOverrideLength
                || overrideFile.lastModified() != observedOverrideModified));
    }

    private void rememberOverrideState() {
        observedOverridePresent = overrideFile.isFile();
        observedOverrideLength = observedOverridePresent ? overrideFile.length() : -1L;
        observedOverrideModified = observedOverridePresent ? overrideFile.lastModified() : -1L;
    }

    /**
     * Any IOException from the override, including parse and validation failures, is kept rather
     * than thrown, so the asset can still be tried.
     */
    private LoadedDataset loadBestAvailableDataset() throws IOException {
        IOException overrideReadFailure = null;
        if (overrideFile.isFile()) {
            try (InputStream input = new BufferedInputStream(new FileInputStream(overrideFile))) {
                return new LoadedDataset(parse(input, overrideFile.getAbsolutePath()), true);
            } catch (IOException exception) {
                overrideReadFailure = exception;
            }
        }
        return loadAssetDataset(overrideReadFailure);
    }

    private LoadedDataset loadAssetDataset(IOException overrideReadFailure)
            throws IOException {
        try (InputStream input =
                     new BufferedInputStream(context.getAssets().open(ASSET_PATH))) {
            return new LoadedDataset(parse(input, ASSET_PATH), false);
        } catch (IOException assetException) {
            if (overrideReadFailure != null) {
                // Attaches the override's failure to the asset's exception, so the caller sees why
                // both sources were rejected.
                assetException.addSuppressed(overrideReadFailure);
            }
            throw assetException;
        }
    }

    private LandmarkDataset parse(InputStream input, String sourceDescription) throws IOException {
        // Always decodes as UTF-8. Closing the reader also closes the given stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            LandmarkDataset parsed = gson.fromJson(reader, LandmarkDataset.class);
            // Gson returns null for an empty document, and getRecords turns a missing or null
            // "records" key into an empty list, so both cases are rejected here.
            if (parsed == null || parsed.getRecords().isEmpty()) {
                throw new IOException("Landmark data is empty: " + sourceDescription);
            }
            validateDataset(parsed, sourceDescription);
            return parsed;
        } catch (JsonParseException exception) {
            throw new IOException("Cannot parse landmark data: " + sourceDescription, exception);
        }
    }

    private void validateDataset(
            LandmarkDataset candidate,
            String sourceDescription
    ) throws IOException {
        List<LandmarkRecord> records = candidate.getRecords();
        // The declared system must normalize to "WGS84". Example: " wgs-84 " and "wgs_84" both
        // become "WGS84". A missing value normalizes to "" and fails.
        if (!"WGS84".equals(normalizeCoordinateSystem(candidate.getCoordinateSystem()))) {
            throw new IOException("Landmark data must use WGS84: " + sourceDescription);
        }
        // The count field must be positive and equal the actual number of records, so a count of 0
        // fails even though an empty list was already refused.
        if (candidate.getCount() <= 0 || candidate.getCount() != records.size()) {
            throw new IOException("Landmark count does not match records: " + sourceDescription);
        }
        Set<String> seenIds = new HashSet<>();
        for (LandmarkRecord record : records) {
            // A JSON null inside the records array, a blank id, or an id already seen all fail.
            // seenIds.add returns false for the duplicate.
            if (record == null
                    || isBlank(record.getId())
                    || !seenIds.add(record.getId())) {
                throw new IOException("Landmark ids must be present and unique: " + sourceDescription);
            }
            if (!record.hasValidCoordinates()) {
                throw new IOException("Landmark coordinate is invalid: " + record.getId());
            }
            if (!"WGS84".equals(normalizeCoordinateSystem(record.getCoordinateSystem()))) {
                throw new IOException("Landmark coordinate system must be WGS84: " + record.getId());
            }
        }
    }

    private static String normalizeCoordinateSystem(String value) {
        // Trims the value, removes every hyphen and underscore, and uppercases with Locale.US so
        // the result does not depend on the device locale.
        return value == null
                ? ""
                : value.trim().replace("-", "").replace("_", "").toUpperCase(Locale.US);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Pairs a parsed dataset with whether it came from the override file, so reload can decide on
     * the asset fallback and set usingOverride.
     */
    private static final class LoadedDataset {
        private final LandmarkDataset dataset;
        private final boolean override;

        private LoadedDataset(LandmarkDataset dataset, boolean override) {
            this.dataset = dataset;
            this.override = override;
        }
    }
}

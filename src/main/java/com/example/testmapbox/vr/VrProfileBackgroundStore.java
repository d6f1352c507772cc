/*
 * Keeps each account's profile background choice in SharedPreferences and its custom image under
 * the app's files directory, both keyed by a hash of the account id. Imports replace the image by
 * writing a temp file, moving any old file to a ".bak" copy, and renaming the temp into place.
 * Every customFile lookup repairs a leftover backup from an interrupted replacement. Per-account
 * generation counters let callers check whether a change they started is still the latest one. The
 * file methods and the counter methods are static synchronized, so they share a single lock on the
 * class.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.findmapbox.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

final class VrProfileBackgroundStore {
    static final String BUILTIN_GREEN = "builtin_green";
    static final String BUILTIN_RIVER = "builtin_river";
    static final String BUILTIN_GOLD = "builtin_gold";
    /**
     * Selecting CUSTOM means the account's custom file is shown; drawableFor has no drawable for
     * it.
     */
    static final String CUSTOM = "custom";

    private static final String PREFS_NAME = "vr_profile_backgrounds";
    private static final String SELECTION_KEY_PREFIX = "selection_";
    private static final String CUSTOM_DIRECTORY = "vr_profile_backgrounds";

    private VrProfileBackgroundStore() {
    }

    /**
     * Both a missing entry and an unrecognised stored string resolve to green.
     */
    static String getSelection(Context context, String accountId) {
        String stored = preferences(context)
                .getString(SELECTION_KEY_PREFIX + accountKey(accountId), BUILTIN_GREEN);
        return isSupported(stored) ? stored : BUILTIN_GREEN;
    }

    /**
     * apply() writes asynchronously; an unsupported value is stored as green.
     */
    static void saveSelection(Context context, String accountId, String selection) {
        SharedPreferences preferences = preferences(context);
        preferences.edit()
                .putString(SELECTION_KEY_PREFIX + accountKey(accountId),
                        isSupported(selection) ? selection : BUILTIN_GREEN)
                .apply();
    }

    /**
     * CUSTOM and unknown values both map to the green drawable, so callers must handle the custom
     * case themselves.
     */
    static int drawableFor(String selection) {
        if (BUILTIN_RIVER.equals(selection)) return R.drawable.profile_bg_rural_river;
        if (BUILTIN_GOLD.equals(selection)) return R.drawable.profile_bg_rural_gold;
        return R.drawable.profile_bg_rural_green;
    }

    /**
     * Runs under the same class lock as importCustomBackground, so recovery never interleaves with
     * a replacement; it does not create the directory.
     */
    static synchronized File customFile(Context context, String accountId) {
        File directory = new File(context.getFilesDir(), CUSTOM_DIRECTORY);
        File file = new File(directory, "profile_" + accountKey(accountId) + ".jpg");
        // Every lookup first restores or discards a ".bak" left behind by an interrupted import.
        recoverInterruptedReplacement(file);
        return file;
    }

    static boolean hasCustomBackground(Context context, String accountId) {
        File file = customFile(context, accountId);
        // A missing or zero-length file counts as no custom background.
        return file.isFile() && file.length() > 0;
    }

    /**
     * Copies {@code source} into the account's background file and replaces the previous custom
     * background, keeping a backup of the old file until the new one is in place.
     */
    static synchronized File importCustomBackground(
            Context context,
            String accountId,
            File source
    ) throws IOException {
        // A null, missing, non-regular or empty source is rejected before any existing file is
        // touched.
        if (source == null || !source.isFile() || source.length() <= 0) {
            throw new IOException("The selected background image is unavailable");
        }
        File target = customFile(context, accountId);
        File parent = target.getParentFile();
        if (parent == null || (!parent.isDirectory() && !parent.mkdirs())) {
            throw new IOException("Unable to create the profile background directory");
        }
        // The thread id and nanoTime make each attempt's temp name distinct within the shared
        // directory.
        File temporary = new File(parent, target.getName()
                + ".tmp." + Thread.currentThread().getId() + "." + System.nanoTime());
        File backup = new File(parent, target.getName() + ".bak");
        boolean replaced = false;
        boolean backupCreated = false;
        try {
            copy(source, temporary);
            // A stale backup is removed first, because renameTo onto an existing file cannot be
            // relied on.
            if (backup.exists() && !backup.delete()) {
                throw new IOException("Unable to clear the background backup");
            }
            // The old image is moved aside rather than deleted, and backupCreated records that a
            // rollback is possible.
            if (target.exists()) {
                if (!target.renameTo(backup)) {
                    throw new IOException("Unable to preserve the existing background");
                }
                backupCreated = true;
            }
            if (!temporary.renameTo(target)) {
                throw new IOException("Unable to activate the new profile background");
            }
            replaced = true;
            // A rename that reports success but leaves an empty or missing file is still treated
            // as a failure and rolled back.
            if (!target.isFile() || target.length() <= 0) {
                throw new IOException("The profile background was not saved");
            }
            if (backupCreated) {
                //noinspection ResultOfMethodCallIgnored
                backup.delete();
            }
            return target;
        } catch (IOException error) {
            // Rollback removes the new file only if it had already been activated, then renames
            // the backup back into place.
            if (replaced && target.exists()) {
                //noinspection ResultOfMethodCallIgnored
                target.delete();
            }
            if (backupCreated) {
                backup.renameTo(target);
            }
            throw error;
        } finally {
            // The temp file normally no longer exists after a successful rename, so this deletion
            // matters only on failure paths.
            if (temporary.exists()) {
                //noinspection ResultOfMethodCallIgnored
                temporary.delete();
            }
            // The backup is deleted only when a target exists; if restoring it failed, it stays
            // for recoverInterruptedReplacement to use.
            if (backup.exists() && target.exists()) {
                //noinspection ResultOfMethodCallIgnored
                backup.delete();
            }
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isSupported(String selection) {
        return BUILTIN_GREEN.equals(selection)
                || BUILTIN_RIVER.equals(selection)
                || BUILTIN_GOLD.equals(selection)
                || CUSTOM.equals(selection);
    }

    /**
     * Keyed by the hashed account key and held in memory only, so counters restart from zero in a
     * new process; access goes through the synchronized methods.
     */
    private static final Map<String, Integer> CHANGE_GENERATIONS = new HashMap<>();

    /**
     * Increments and returns the account's counter; the first call for an account returns 1.
     */
    static synchronized int beginChange(String accountId) {
        String key = accountKey(accountId);
        int current = CHANGE_GENERATIONS.containsKey(key)
                ? CHANGE_GENERATIONS.get(key) : 0;
        int generation = current + 1;
        CHANGE_GENERATIONS.put(key, generation);
        return generation;
    }

    /**
     * Raises the counter to the given generation and never lowers it, ignoring non-positive
     * values. Example: if 3 is stored, resuming 5 stores 5, while resuming 2 leaves 3.
     */
    static synchronized void resumeChange(String accountId, int generation) {
        if (generation <= 0) return;
        String key = accountKey(accountId);
        Integer current = CHANGE_GENERATIONS.get(key);
        if (current == null || generation > current) {
            CHANGE_GENERATIONS.put(key, generation);
        }
    }

    /**
     * True only when the generation is positive and equals the latest one, so any later
     * beginChange invalidates earlier generations.
     */
    static synchronized boolean isCurrentChange(String accountId, int generation) {
        Integer current = CHANGE_GENERATIONS.get(accountKey(accountId));
        return generation > 0 && current != null && current == generation;
    }

    /**
     * A non-empty target wins and any backup is dropped. Otherwise an empty or non-file target is
     * deleted, a non-empty backup is renamed into its place, and an empty backup is deleted.
     */
    private static void recoverInterruptedReplacement(File target) {
        File parent = target.getParentFile();
        File backup = new File(parent, target.getName() + ".bak");
        if (target.isFile() && target.length() > 0) {
            if (backup.exists()) {
                //noinspection ResultOfMethodCallIgnored
                backup.delete();
            }
            return;
        }
        if (target.exists()) {
            //noinspection ResultOfMethodCallIgnored
            target.delete();
        }
        if (backup.isFile() && backup.length() > 0) {
            //noinspection ResultOfMethodCallIgnored
            backup.renameTo(target);
        } else if (backup.exists()) {
            //noinspection ResultOfMethodCallIgnored
            backup.delete();
        }
    }

    private static String accountKey(String accountId) {
        // Null or empty ids become "guest"; an id of only spaces is not empty, so it trims to an
        // empty string and that is what gets hashed.
        String source = TextUtils.isEmpty(accountId) ? "guest" : accountId.trim();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(source.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(24);
            // The first 12 bytes of the SHA-256 digest become 24 lowercase hex characters.
            for (int i = 0; i < 12; i++) {
                builder.append(String.format("%02x", bytes[i] & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException ignored) {
            // If SHA-256 or UTF-8 is unavailable, the fallback is the hex form of String.hashCode;
            // UnsupportedEncodingException is an IOException, so this catch covers it.
            return Integer.toHexString(source.hashCode());
        }
    }

    /**
     * Overwrites the target in 16 KB chunks, then flushes and syncs so the data is on disk before
     * the caller renames the file.
     */
    private static void copy(File source, File target) throws IOException {
        try (FileInputStream input = new FileInputStream(source);
             FileOutputStream output = new FileOutputStream(target, false)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            output.getFD().sync();
        }
    }
}

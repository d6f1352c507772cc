/*
 * Keeps up to 50 trimmed, duplicate-free strings per Mode as a JSON array stored under the mode's
 * name, newest first. Every public call takes the static LOCK, resolves the preferences file from
 * the application context and runs the one-time legacy migration, then reads, edits and writes
 * back the list. The migration copies parseable entries from the old comma-separated history into
 * COORDINATE and records a flag, so later calls skip it. readHistory normalizes on every read, so
 * stored entries are trimmed, deduplicated and capped before any caller sees them.
 */
package com.example.testmapbox.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores recent keyword and coordinate searches through a dedicated SharedPreferences file.
 * The public API remains synchronous for existing UI callers, but all reads, writes, and legacy
 * migration are serialized behind one monitor so concurrent callers cannot rewrite the
 * stored history from a stale in-memory list.
 */
public final class SearchHistoryStore {

    /**
     * Each constant's name() is the preferences key for its own list, so renaming a constant
     * leaves its stored history unreachable; only COORDINATE receives migrated legacy entries.
     */
    public enum Mode {
        GLOBAL,
        DOMESTIC,
        COORDINATE
    }

    private static final String PREFERENCES_NAME = "search_history_v2";
    private static final String LEGACY_PREFERENCES_NAME = "search_history";
    private static final String LEGACY_HISTORY_KEY = "history";
    /**
     * Kept in the same file as the per-mode lists and written in the same edit as the migrated
     * COORDINATE list, so the flag and the data are committed together.
     */
    private static final String MIGRATION_COMPLETE_KEY = "legacy_migration_complete_v1";
    private static final int MAX_HISTORY_SIZE = 50;
    /**
     * Static, so every caller in the process shares one monitor whichever Context it passes.
     */
    private static final Object LOCK = new Object();

    private SearchHistoryStore() {
    }

    public static List<String> getHistory(Context context, Mode mode) {
        synchronized (LOCK) {
            SharedPreferences preferences = preferences(context);
            migrateLegacyHistoryIfNeeded(context, preferences);
            return readHistory(preferences, mode);
        }
    }

    /**
     * Moves the trimmed value to the front: with stored [b, a], adding " a " removes the old a and
     * yields [a, b]; the oldest entry drops once the list exceeds 50. Blank or null input returns
     * before touching storage.
     */
    public static void addHistory(Context context, Mode mode, String value) {
        String normalized = normalize(value);
        if (TextUtils.isEmpty(normalized)) {
            return;
        }

        synchronized (LOCK) {
            SharedPreferences preferences = preferences(context);
            migrateLegacyHistoryIfNeeded(context, preferences);

            List<String> history = readHistory(preferences, mode);
            for (int index = history.size() - 1; index >= 0; index--) {
                if (normalized.equals(history.get(index))) {
                    history.remove(index);
                }
            }
            history.add(0, normalized);
            trimToLimit(history);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next read under LOCK already sees this change.
            writeHistory(preferences, mode, history);
        }
    }

    /**
     * Removes every entry equal to the trimmed value and writes only when something was removed.
     */
    public static void deleteHistory(Context context, Mode mode, String value) {
        String normalized = normalize(value);
        if (TextUtils.isEmpty(normalized)) {
            return;
        }

        synchronized (LOCK) {
            SharedPreferences preferences = preferences(context);
            migrateLegacyHistoryIfNeeded(context, preferences);

            List<String> history = readHistory(preferences, mode);
            boolean changed = false;
            for (int index = history.size() - 1; index >= 0; index--) {
                if (normalized.equals(history.get(index))) {
                    history.remove(index);
                    changed = true;
                }
            }
            if (changed) {
                writeHistory(preferences, mode, history);
            }
        }
    }

    /**
     * Stores an empty JSON array for the mode rather than removing the key; the migration flag and
     * the other modes are left as they are.
     */
    public static void clearHistory(Context context, Mode mode) {
        synchronized (LOCK) {
            SharedPreferences preferences = preferences(context);
            migrateLegacyHistoryIfNeeded(context, preferences);
            preferences.edit()
                    .putString(mode.name(), new JSONArray().toString())
                    .apply();
        }
    }

    private static SharedPreferences preferences(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        return appContext(context).getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static Context appContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext == null ? context : applicationContext;
    }

    /**
     * Builds a new list each time, so callers may change it freely; non-string elements, blank
     * values and repeats are skipped, and reading stops after 50 kept entries, keeping stored
     * order.
     */
    private static List<String> readHistory(SharedPreferences preferences, Mode mode) {
        List<String> history = new ArrayList<>();
        String serialized = preferences.getString(mode.name(), "[]");
        if (TextUtils.isEmpty(serialized)) {
            return history;
        }

        try {
            JSONArray array = new JSONArray(serialized);
            for (int index = 0; index < array.length() && history.size() < MAX_HISTORY_SIZE; index++) {
                Object value = array.opt(index);
                if (value instanceof String) {
                    String normalized = normalize((String) value);
                    if (!TextUtils.isEmpty(normalized) && !history.contains(normalized)) {
                        history.add(normalized);
                    }
                }
            }
        } catch (JSONException ignored) {
            // Treat corrupted history as empty user data instead of crashing the search screen.
        }
        return history;
    }

    private static void writeHistory(SharedPreferences preferences, Mode mode, List<String> history) {
        JSONArray array = new JSONArray();
        int count = Math.min(history.size(), MAX_HISTORY_SIZE);
        for (int index = 0; index < count; index++) {
            array.put(history.get(index));
        }
        preferences.edit()
                .putString(mode.name(), array.toString())
                .apply();
    }

    /**
     * Existing COORDINATE entries keep their place and legacy entries are appended after them,
     * skipping duplicates and stopping at 50. The flag is set even when the legacy store is empty
     * or nothing parses, so this runs only until one write succeeds.
     */
    private static void migrateLegacyHistoryIfNeeded(Context context, SharedPreferences preferences) {
        if (preferences.getBoolean(MIGRATION_COMPLETE_KEY, false)) {
            return;
        }

        List<String> history = readHistory(preferences, Mode.COORDINATE);
        SharedPreferences legacy = appContext(context).getSharedPreferences(LEGACY_PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String serializedLegacy = legacy.getString(LEGACY_HISTORY_KEY, "");
        if (!TextUtils.isEmpty(serializedLegacy)) {
            // The -1 limit keeps trailing empty fields; they fail parsing and are skipped.
            String[] entries = serializedLegacy.split(",", -1);
            // Walk the legacy entries from last to first.
            for (int index = entries.length - 1; index >= 0; index--) {
                String coordinate = parseLegacyCoordinate(entries[index]);
                if (coordinate != null && !history.contains(coordinate)) {
                    history.add(coordinate);
                }
                if (history.size() >= MAX_HISTORY_SIZE) {
                    break;
                }
            }
        }
        trimToLimit(history);

        JSONArray array = new JSONArray();
        for (String item : history) {
            array.put(item);
        }
        preferences.edit()
                .putString(Mode.COORDINATE.name(), array.toString())
                .putBoolean(MIGRATION_COMPLETE_KEY, true)
                .apply();
    }

    /**
     * Accepts exactly one '#' with text on both sides and two finite numbers inside the bounds
     * checked below, keeping the trimmed text: " 12.5 # 40.1 " becomes "12.5,40.1", while "#5",
     * "5#" and "1#2#3" give null.
     */
    private static String parseLegacyCoordinate(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        int separator = trimmed.indexOf('#');
        if (separator <= 0 || separator != trimmed.lastIndexOf('#') || separator >= trimmed.length() - 1) {
            return null;
        }

        String latitude = trimmed.substring(0, separator).trim();
        String longitude = trimmed.substring(separator + 1).trim();
        try {
            double parsedLatitude = Double.parseDouble(latitude);
            double parsedLongitude = Double.parseDouble(longitude);
            if (!isFinite(parsedLatitude) || !isFinite(parsedLongitude)
                    || parsedLatitude < -180 || parsedLatitude > 180
                    || parsedLongitude < -90 || parsedLongitude > 90) {
                return null;
            }
            return latitude + "," + longitude;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Null stays null, so callers test with TextUtils.isEmpty, which covers both null and a value
     * that was all whitespace.
     */
    private static String normalize(String value) {
        return value == null ? null : value.trim();
    }

    /**
     * Drops from the end, where the oldest entries sit.
     */
    private static void trimToLimit(List<String> history) {
        while (history.size() > MAX_HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
    }
}

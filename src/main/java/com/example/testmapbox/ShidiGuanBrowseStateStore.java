/*
 * Saves and restores browsing state through the small KeyValueStore interface, which
 * SharedPreferencesAdapter backs with SharedPreferences: click mode, selected group, a
 * category-list anchor, and per-group grid anchors and search text. Per-group entries use keys
 * built from the group id, and a blank or whitespace-only group id makes those methods skip writes
 * and return empty results. Anchors are stored as three keys and read back only when the stored id
 * is non-empty, so a stray position or offset never yields an anchor.
 */
package com.example.testmapbox;

import android.content.SharedPreferences;

/** Persists Shidiguan browsing state with stable-id anchors for both lists. */
public final class ShidiGuanBrowseStateStore {

    private static final String MODE_KEY = "list_item_click_mode_v1";
    private static final String SELECTED_GROUP_KEY = "selected_group_id_v1";
    private static final String CATEGORY_ANCHOR_ID_KEY = "category_anchor_id_v1";
    private static final String CATEGORY_ANCHOR_POSITION_KEY = "category_anchor_position_v1";
    private static final String CATEGORY_ANCHOR_OFFSET_KEY = "category_anchor_offset_v1";

    /**
     * Every read and write goes through this store; it is never null, because the constructor
     * rejects null.
     */
    private final KeyValueStore values;

    public ShidiGuanBrowseStateStore(KeyValueStore values) {
        if (values == null) {
            throw new IllegalArgumentException("values must not be null");
        }
        this.values = values;
    }

    public ShidiGuanBrowseStateStore(SharedPreferences preferences) {
        this(new SharedPreferencesAdapter(preferences));
    }

    public ShidiGuanClickMode getMode() {
        // An absent key reads as null, which fromStoredValue turns into LOCATE.
        return ShidiGuanClickMode.fromStoredValue(values.getString(MODE_KEY, null));
    }

    public void saveMode(ShidiGuanClickMode mode) {
        // Null is stored as LOCATE, so it reads back the same as an unset mode.
        ShidiGuanClickMode safeMode = mode == null ? ShidiGuanClickMode.LOCATE : mode;
        values.putString(MODE_KEY, safeMode.storedValue());
    }

    public String getSelectedGroupId() {
        return values.getString(SELECTED_GROUP_KEY, "");
    }

    public void saveSelectedGroupId(String groupId) {
        // Null is written as an empty string, and an unset key also reads as empty, so callers
        // cannot tell the two apart.
        values.putString(SELECTED_GROUP_KEY, groupId == null ? "" : groupId);
    }

    public ShidiGuanBrowseAnchor getCategoryAnchor() {
        return getAnchor(CATEGORY_ANCHOR_ID_KEY, CATEGORY_ANCHOR_POSITION_KEY,
                CATEGORY_ANCHOR_OFFSET_KEY);
    }

    public void saveCategoryAnchor(ShidiGuanBrowseAnchor anchor) {
        saveAnchor(CATEGORY_ANCHOR_ID_KEY, CATEGORY_ANCHOR_POSITION_KEY,
                CATEGORY_ANCHOR_OFFSET_KEY, anchor);
    }

    public ShidiGuanBrowseAnchor getGridAnchor(String groupId) {
        if (isEmptyGroupId(groupId)) {
            return null;
        }
        // Returns null when this group has no anchor saved yet.
        return getAnchor(gridAnchorIdKey(groupId), gridAnchorPositionKey(groupId),
                gridAnchorOffsetKey(groupId));
    }

    public void saveGridAnchor(String groupId, ShidiGuanBrowseAnchor anchor) {
        if (isEmptyGroupId(groupId)) {
            return;
        }
        saveAnchor(gridAnchorIdKey(groupId), gridAnchorPositionKey(groupId),
                gridAnchorOffsetKey(groupId), anchor);
    }

    public String getSearch(String groupId) {
        if (isEmptyGroupId(groupId)) {
            return "";
        }
        // The group id goes into the key exactly as given, so "a" and " a" keep separate search
        // text.
        return values.getString(searchKey(groupId), "");
    }

    public void saveSearch(String groupId, String query) {
        if (isEmptyGroupId(groupId)) {
            return;
        }
        values.putString(searchKey(groupId), query == null ? "" : query);
    }

    private ShidiGuanBrowseAnchor getAnchor(String idKey, String positionKey, String offsetKey) {
        String stableId = values.getString(idKey, "");
        // An empty id means no anchor was saved, so the position and offset keys are not read.
        if (stableId.isEmpty()) {
            return null;
        }
        return new ShidiGuanBrowseAnchor(stableId, values.getInt(positionKey, 0),
                values.getInt(offsetKey, 0));
    }

    private void saveAnchor(String idKey, String positionKey, String offsetKey,
            ShidiGuanBrowseAnchor anchor) {
        // Anchors without an id are dropped, leaving any earlier anchor under these keys in place.
        if (anchor == null || anchor.stableId == null || anchor.stableId.isEmpty()) {
            return;
        }
        // With the SharedPreferences adapter each put is its own apply, so the three keys are
        // written as separate edits rather than one.
        values.putString(idKey, anchor.stableId);
        values.putInt(positionKey, anchor.position);
        values.putInt(offsetKey, anchor.offsetPx);
    }

    private static boolean isEmptyGroupId(String groupId) {
        return groupId == null || groupId.trim().isEmpty();
    }

    private static String gridAnchorIdKey(String groupId) {
        // For group "a1" this gives "grid_a1_id_v1".
        return "grid_" + groupId + "_id_v1";
    }

    private static String gridAnchorPositionKey(String groupId) {
        return "grid_" + groupId + "_position_v1";
    }

    private static String gridAnchorOffsetKey(String groupId) {
        return "grid_" + groupId + "_offset_v1";
    }

    private static String searchKey(String groupId) {
        return "search_" + groupId + "_v1";
    }

    /**
     * Minimal string and int store; any implementation can stand in for SharedPreferences here.
     */
    public interface KeyValueStore {
        String getString(String key, String defaultValue);

        int getInt(String key, int defaultValue);

        void putString(String key, String value);

        void putInt(String key, int value);
    }

    public static final class SharedPreferencesAdapter implements KeyValueStore {

        private final SharedPreferences preferences;

        public SharedPreferencesAdapter(SharedPreferences preferences) {
            if (preferences == null) {
                throw new IllegalArgumentException("preferences must not be null");
            }
            this.preferences = preferences;
        }

        @Override
        public String getString(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return preferences.getInt(key, defaultValue);
        }

        @Override
        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        @Override
        public void putInt(String key, int value) {
            preferences.edit().putInt(key, value).apply();
        }
    }
}

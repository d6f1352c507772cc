/*
 * Bounded map from VR id to publisher identity. It is held in a LinkedHashMap in access order, so
 * once the size passes the capacity the entry least recently read or written is removed. Every
 * string is trimmed and cut to a per-field maximum before use, and an entry with an empty VR id or
 * user id is refused. get and snapshot hand out copies, so changing a returned Entry does not
 * touch the map. Every public method is synchronized on the instance.
 */
package com.example.testmapbox.vr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bounded, least-recently-used index of publisher identity keyed by VR id.
 */
public final class VrPublisherIdentityIndex {
    /**
     * Limits applied by clean; a longer value is cut to its first this-many chars.
     */
    static final int MAX_VR_ID_LENGTH = 128;
    static final int MAX_USER_ID_LENGTH = 96;
    static final int MAX_NAME_LENGTH = 48;
    static final int MAX_LEVEL_LENGTH = 24;

    private final int capacity;
    /**
     * The third argument, true, selects access order: get and put move a key to the end, so
     * iteration starts at the least recently used key.
     */
    private final LinkedHashMap<String, Entry> entries =
            new LinkedHashMap<>(16, 0.75f, true);

    public VrPublisherIdentityIndex(int capacity) {
        if (capacity < 1) {
            throw new IllegalArgumentException("capacity must be positive");
        }
        this.capacity = capacity;
    }

    public synchronized boolean put(
            String vrId,
            String userId,
            String name,
            String level
    ) {
        String safeVrId = clean(vrId, MAX_VR_ID_LENGTH);
        String safeUserId = clean(userId, MAX_USER_ID_LENGTH);
        // Returns false and stores nothing, so callers can count stored entries.
        if (safeVrId.isEmpty() || safeUserId.isEmpty()) {
            return false;
        }
        String safeName = clean(name, MAX_NAME_LENGTH);
        String safeLevel = clean(level, MAX_LEVEL_LENGTH);
        Entry existing = entries.get(safeVrId);
        // With the same user id, a blank name or level keeps the previous value; with a new user
        // id, the entry is replaced whole. Example: with (v1,u1,"Ann","L2") stored,
        // put(v1,u1,"","") keeps Ann and L2, while put(v1,u2,"","") stores blank name and level.
        if (existing != null && safeUserId.equals(existing.userId)) {
            if (safeName.isEmpty()) {
                safeName = existing.name;
            }
            if (safeLevel.isEmpty()) {
                safeLevel = existing.levelName;
            }
        }
        entries.put(safeVrId, new Entry(safeVrId, safeUserId, safeName, safeLevel));
        trimToCapacity();
        // Returns true even when the stored values did not change, so true means "stored" rather
        // than "different".
        return true;
    }

    /**
     * The lookup counts as an access and moves the entry to most recent.
     */
    public synchronized Entry get(String vrId) {
        String safeVrId = clean(vrId, MAX_VR_ID_LENGTH);
        if (safeVrId.isEmpty()) {
            return null;
        }
        Entry value = entries.get(safeVrId);
        return value == null ? null : value.copy();
    }

    public synchronized int size() {
        return entries.size();
    }

    /**
     * Iterating values() is not an access, so taking a snapshot leaves the LRU order unchanged.
     */
    public synchronized List<Entry> snapshot() {
        ArrayList<Entry> copy = new ArrayList<>(entries.size());
        for (Entry entry : entries.values()) {
            copy.add(entry.copy());
        }
        return copy;
    }

    /**
     * Clears first, so a null list leaves the index empty; null elements are skipped.
     */
    public synchronized void restore(List<Entry> savedEntries) {
        entries.clear();
        if (savedEntries == null) {
            return;
        }
        for (Entry entry : savedEntries) {
            if (entry != null) {
                put(entry.vrId, entry.userId, entry.name, entry.levelName);
            }
        }
    }

    /**
     * The iterator's first key is the eldest. A single put adds at most one key, so this loop
     * removes at most one entry per put.
     */
    private void trimToCapacity() {
        while (entries.size() > capacity) {
            Map.Entry<String, Entry> eldest =
                    entries.entrySet().iterator().next();
            entries.remove(eldest.getKey());
        }
    }

    /**
     * Null becomes the empty string. Length is counted in UTF-16 chars.
     */
    private static String clean(String value, int maxLength) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        return trimmed.length() <= maxLength
                ? trimmed
                : trimmed.substring(0, maxLength);
    }

    public static final class Entry {
        public String vrId;
        public String userId;
        public String name;
        public String levelName;

        /**
         * The public no-arg constructor and public fields let Gson create and fill entries from
         * saved JSON.
         */
        public Entry() {}

        Entry(String vrId, String userId, String name, String levelName) {
            this.vrId = vrId;
            this.userId = userId;
            this.name = name;
            this.levelName = levelName;
        }

        /**
         * A new Entry sharing the same immutable strings.
         */
        Entry copy() {
            return new Entry(vrId, userId, name, levelName);
        }
    }
}

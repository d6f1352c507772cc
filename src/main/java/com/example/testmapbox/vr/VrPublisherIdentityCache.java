/*
 * Keeps one process-wide index of publisher identity (user id, name and level) per VR id, saved as
 * JSON in shared preferences, so that responses with blank publisher fields can be filled in
 * later. The remember methods load the index and store each response under its id and, when it
 * differs, its dataId. They write the whole snapshot back once per batch, and only if at least one
 * put stored an entry. The restore methods look up a response by id, then by dataId, and fill its
 * publisher fields from a matching entry without persisting anything. Every read or write of the
 * static index happens inside LOCK.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.testmapbox.LocalVrResponse;
import com.example.testmapbox.VrPublisherInfo;
import com.example.testmapbox.VrResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public final class VrPublisherIdentityCache {
    /**
     * Name of the shared-preferences file and the key that holds the JSON array of saved entries.
     */
    static final String PREFS_NAME = "vr_publisher_identity_sidecar";
    static final String ENTRIES_KEY = "entries_v1";
    /**
     * Capacity handed to the index; past this many VR ids, the least recently used entry is
     * dropped.
     */
    static final int MAX_ENTRIES = 1_024;

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    /**
     * Gson needs the full generic type to rebuild a List of Entry objects; a raw List would come
     * back as generic maps.
     */
    private static final Type ENTRY_LIST_TYPE =
            new TypeToken<List<VrPublisherIdentityIndex.Entry>>() {}.getType();

    /**
     * Loaded lazily on the first locked call and kept for the life of the process. Later calls
     * never re-read preferences, so this copy is the source of truth and storage only receives
     * writes.
     */
    private static VrPublisherIdentityIndex memory;

    private VrPublisherIdentityCache() {}

    public static void rememberVrResponses(
            Context context,
            List<VrResponse> responses
    ) {
        // A null or empty list returns before taking the lock, so preferences are not read.
        if (context == null
                || responses == null
                || responses.isEmpty()) {
            return;
        }
        synchronized (LOCK) {
            VrPublisherIdentityIndex index = loadLocked(context);
            boolean changed = false;
            for (VrResponse response : responses) {
                // The non-short-circuit |= makes every response get stored, even after an earlier
                // one already set changed.
                changed |= rememberLocked(index, response);
            }
            // At most one preferences write per batch, however many responses were stored.
            if (changed) {
                persistLocked(context, index);
            }
        }
    }

    public static void rememberLocalVrResponses(
            Context context,
            List<LocalVrResponse> responses
    ) {
        if (context == null
                || responses == null
                || responses.isEmpty()) {
            return;
        }
        synchronized (LOCK) {
            VrPublisherIdentityIndex index = loadLocked(context);
            boolean changed = false;
            for (LocalVrResponse response : responses) {
                changed |= rememberLocked(index, response);
            }
            if (changed) {
                persistLocked(context, index);
            }
        }
    }

    public static void remember(Context context, VrResponse response) {
        if (context == null || response == null) {
            return;
        }
        // Routes through the batch path so that locking and persisting stay in one place.
        rememberVrResponses(context, Collections.singletonList(response));
    }

    public static void restoreAll(
            Context context,
            List<VrResponse> responses
    ) {
        if (context == null
                || responses == null
                || responses.isEmpty()) {
            return;
        }
        // The given responses are changed in place; the index is only read, never persisted, here.
        synchronized (LOCK) {
            VrPublisherIdentityIndex index = loadLocked(context);
            for (VrResponse response : responses) {
                restoreLocked(index, response);
            }
        }
    }

    public static void restoreLocalAll(
            Context context,
            List<LocalVrResponse> responses
    ) {
        if (context == null
                || responses == null
                || responses.isEmpty()) {
            return;
        }
        synchronized (LOCK) {
            VrPublisherIdentityIndex index = loadLocked(context);
            for (LocalVrResponse response : responses) {
                restoreLocked(index, response);
            }
        }
    }

    public static void restore(Context context, VrResponse response) {
        if (context == null || response == null) {
            return;
        }
        synchronized (LOCK) {
            VrPublisherIdentityIndex index = loadLocked(context);
            restoreLocked(index, response);
        }
    }

    private static boolean rememberLocked(
            VrPublisherIdentityIndex index,
            VrResponse response
    ) {
        // A response with no resolved publisher user id has nothing to key an identity on, so it
        // is not recorded.
        if (response == null
                || TextUtils.isEmpty(response.resolvePublisherUserId())) {
            return false;
        }
        boolean changed = index.put(
                response.id,
                response.resolvePublisherUserId(),
                response.resolvePublisherName(),
                response.resolvePublisherLevel()
        );
        // A second key lets restore find the identity by either id. TextUtils.equals treats two
        // nulls as equal. A null dataId with a non-null id reaches put, which cleans null to empty
        // and returns false.
        if (!TextUtils.equals(response.dataId, response.id)) {
            changed |= index.put(
                    response.dataId,
                    response.resolvePublisherUserId(),
                    response.resolvePublisherName(),
                    response.resolvePublisherLevel()
            );
        }
        return changed;
    }

    /**
     * Same steps as the VrResponse overload, applied to local responses.
     */
    private static boolean rememberLocked(
            VrPublisherIdentityIndex index,
            LocalVrResponse response
    ) {
        if (response == null
                || TextUtils.isEmpty(response.resolvePublisherUserId())) {
            return false;
        }
        boolean changed = index.put(
                response.id,
                response.resolvePublisherUserId(),
                response.resolvePublisherName(),
                response.resolvePublisherLevel()
        );
        if (!TextUtils.equals(response.dataId, response.id)) {
            changed |= index.put(
                    response.dataId,
                    response.resolvePublisherUserId(),
                    response.resolvePublisherName(),
                    response.resolvePublisherLevel()
            );
        }
        return changed;
    }

    private static void restoreLocked(
            VrPublisherIdentityIndex index,
            VrResponse response
    ) {
        if (response == null) {
            return;
        }
        // May be empty; in that case findMatchingEntry accepts an entry under either id whatever
        // its user id.
        String expectedUserId = response.resolvePublisherUserId();
        VrPublisherIdentityIndex.Entry cached =
                findMatchingEntry(index, response.id, response.dataId, expectedUserId);
        if (cached == null) {
            return;
        }
        // The response's own resolved value goes first and the cached value second to
        // VrPublisherInfo.firstNonBlank, so the order of the arguments decides which value is
        // kept.
        response.publisherUserId = VrPublisherInfo.firstNonBlank(
                response.resolvePublisherUserId(),
                cached.userId
        );
        response.publisherName = VrPublisherInfo.firstNonBlank(
                response.resolvePublisherName(),
                cached.name
        );
        response.publisherLevel = VrPublisherInfo.firstNonBlank(
                response.resolvePublisherLevel(),
                cached.levelName
        );
    }

    private static void restoreLocked(
            VrPublisherIdentityIndex index,
            LocalVrResponse response
    ) {
        if (response == null) {
            return;
        }
        // Same lookup and fill as the VrResponse overload.
        String expectedUserId = response.resolvePublisherUserId();
        VrPublisherIdentityIndex.Entry cached =
                findMatchingEntry(index, response.id, response.dataId, expectedUserId);
        if (cached == null) {
            return;
        }
        response.publisherUserId = VrPublisherInfo.firstNonBlank(
                response.resolvePublisherUserId(),
                cached.userId
        );
        response.publisherName = VrPublisherInfo.firstNonBlank(
                response.resolvePublisherName(),
                cached.name
        );
        response.publisherLevel = VrPublisherInfo.firstNonBlank(
                response.resolvePublisherLevel(),
                cached.levelName
        );
    }

    /**
     * Because && binds tighter than ||, the secondary id is tried when the primary is missing or
     * when its user id conflicts with a non-empty expected one. Example: expected "u1", id maps to
     * u2 and dataId maps to u1, so the dataId entry is returned. If dataId also maps to u2, the
     * result is null.
     */
    private static VrPublisherIdentityIndex.Entry findMatchingEntry(
            VrPublisherIdentityIndex index,
            String primaryId,
            String secondaryId,
            String expectedUserId
    ) {
        VrPublisherIdentityIndex.Entry cached = index.get(primaryId);
        if (cached == null
                || !TextUtils.isEmpty(expectedUserId)
                && !TextUtils.equals(expectedUserId, cached.userId)) {
            cached = index.get(secondaryId);
        }
        // Rejects a secondary entry that also conflicts. A conflicting primary with no secondary
        // has already turned into null.
        if (cached != null
                && !TextUtils.isEmpty(expectedUserId)
                && !TextUtils.equals(expectedUserId, cached.userId)) {
            return null;
        }
        return cached;
    }

    /**
     * The caller must hold LOCK, because this reads and assigns the shared static field.
     */
    private static VrPublisherIdentityIndex loadLocked(Context context) {
        if (memory != null) {
            return memory;
        }
        // Assigned before parsing, so if the stored JSON cannot be read, the empty index is kept
        // and storage is not parsed again.
        memory = new VrPublisherIdentityIndex(MAX_ENTRIES);
        SharedPreferences preferences = context
                .getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString(ENTRIES_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<VrPublisherIdentityIndex.Entry> entries =
                        GSON.fromJson(json, ENTRY_LIST_TYPE);
                // restore runs every saved entry through put again, so the values are re-cleaned
                // and the capacity is enforced once more.
                memory.restore(entries);
            } catch (RuntimeException ignored) {
                // Unreadable stored data is ignored and the index starts empty.
            }
        }
        return memory;
    }

    private static void persistLocked(
            Context context,
            VrPublisherIdentityIndex index
    ) {
        // The snapshot lists entries from least to most recently used. Replaying it through put on
        // load rebuilds the same recency order. apply() updates the in-memory preferences at once
        // and writes to disk in the background.
        context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(ENTRIES_KEY, GSON.toJson(index.snapshot()))
                .apply();
    }
}

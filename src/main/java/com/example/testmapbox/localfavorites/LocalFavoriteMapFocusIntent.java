/*
 * Writes a map focus request into an intent as one of two exclusive string extras and reads it
 * back once through consume, which clears both extras so the same intent never yields it twice.
 */
package com.example.testmapbox.localfavorites;

import android.content.Intent;

/** Stores and consumes one-shot map focus requests carried in intent extras. */
public final class LocalFavoriteMapFocusIntent {
    public static final String EXTRA_ITEM_ID = "local_favorite_item_id";
    public static final String EXTRA_FOLDER_ID = "local_favorite_folder_id";

    private LocalFavoriteMapFocusIntent() {}

    public static void putItem(Intent intent, String itemId) {
        intent.removeExtra(EXTRA_FOLDER_ID);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
    }

    public static void putFolder(Intent intent, String folderId) {
        intent.removeExtra(EXTRA_ITEM_ID);
        // A null folder is stored as an empty string so the extra exists and consume returns a
        // non-null folder id.
        intent.putExtra(EXTRA_FOLDER_ID, folderId == null ? "" : folderId);
    }

    public static Request consume(Intent intent) {
        if (intent == null) return null;
        boolean hasItem = intent.hasExtra(EXTRA_ITEM_ID);
        boolean hasFolder = intent.hasExtra(EXTRA_FOLDER_ID);
        if (!hasItem && !hasFolder) return null;
        // Both extras present is invalid: both are cleared and nothing is returned.
        if (hasItem && hasFolder) {
            intent.removeExtra(EXTRA_ITEM_ID);
            intent.removeExtra(EXTRA_FOLDER_ID);
            return null;
        }
        String itemId = hasItem ? intent.getStringExtra(EXTRA_ITEM_ID) : null;
        String folderId = hasFolder ? intent.getStringExtra(EXTRA_FOLDER_ID) : null;
        // Clearing comes before validation, so a malformed request is discarded too; an empty item
        // id is rejected while an empty folder id is accepted.
        intent.removeExtra(EXTRA_ITEM_ID);
        intent.removeExtra(EXTRA_FOLDER_ID);
        if ((hasItem && (itemId == null || itemId.isEmpty()))
                || (hasFolder && folderId == null)) return null;
        return new Request(itemId, folderId);
    }

    public static final class Request {
        public final String itemId;
        public final String folderId;

        Request(String itemId, String folderId) {
            this.itemId = itemId;
            this.folderId = folderId;
        }
    }
}

/*
 * Holds the two string keys for intent extras that carry a batch id and an import id; the class is
 * never instantiated.
 */
package com.example.testmapbox.favoriteimport;

public final class ImportMapFocusIntent {
    public static final String EXTRA_BATCH_ID =
            "com.example.testmapbox.extra.IMPORT_BATCH_ID";
    public static final String EXTRA_IMPORT_ID =
            "com.example.testmapbox.extra.IMPORT_ID";

    private ImportMapFocusIntent() {
    }
}

package com.example.testmapbox;

import androidx.annotation.Nullable;

/** Mutually exclusive Shidiguan list item click behavior. */
public enum ShidiGuanClickMode {

    /**
     * Stored values are persisted by ShidiGuanBrowseStateStore. Changing them makes saved modes
     * read back as LOCATE.
     */
    LOCATE("locate"),
    PLAY("play");

    private final String storedValue;

    ShidiGuanClickMode(String storedValue) {
        this.storedValue = storedValue;
    }

    public String storedValue() {
        return storedValue;
    }

    /** Falls back to LOCATE for absent or unknown stored values. */
    public static ShidiGuanClickMode fromStoredValue(@Nullable String value) {
        // Calling equals on the constant makes a null value return LOCATE without throwing.
        return PLAY.storedValue.equals(value) ? PLAY : LOCATE;
    }
}

/*
 * An import failure that carries a short code string next to its readable message, optionally
 * wrapping the underlying cause; the map renderer logs this code when reading imported batches
 * fails.
 */
package com.example.testmapbox.favoriteimport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FavoriteImportException extends Exception {
    private static final long serialVersionUID = 1L;

    public final String code;

    public FavoriteImportException(@NonNull String code, @NonNull String message) {
        super(message);
        this.code = code;
    }

    public FavoriteImportException(@NonNull String code, @NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}

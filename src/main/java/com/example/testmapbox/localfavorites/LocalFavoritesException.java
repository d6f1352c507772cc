package com.example.testmapbox.localfavorites;

/** Failure carrying a short machine-readable code next to the message. */
public final class LocalFavoritesException extends Exception {
    private static final long serialVersionUID = 1L;

    public final String code;

    public LocalFavoritesException(String code, String message) {
        super(message);
        this.code = code;
    }

    public LocalFavoritesException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}

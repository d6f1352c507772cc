// Stand-in for Mapbox Maps v10 (not served): why a style pack load failed.
package com.mapbox.maps;

public final class StylePackError {
    private final String message;

    public StylePackError(String message) { this.message = message; }
    public String getMessage() { return message; }
}

/*
 * Picks each map display setting from the current stored value if one exists, otherwise from a
 * legacy value, otherwise from a fixed default, and normalizes whichever value is chosen. Toolbar
 * mode and contour colour hand normalizing to their own policy classes, while search markers are
 * normalized here.
 */
package com.example.testmapbox;

import com.example.testmapbox.layer.ContourColorPolicy;

import java.util.Locale;

public final class MapDisplaySettingsMigrationPolicy {

    private MapDisplaySettingsMigrationPolicy() {
    }

    public static int resolveToolbarMode(boolean hasStored, int storedMode, boolean hasLegacy, int legacyMode) {
        if (hasStored) {
            return ToolbarHideModePolicy.normalizeMode(storedMode);
        }
        if (hasLegacy) {
            return ToolbarHideModePolicy.normalizeMode(legacyMode);
        }
        return ToolbarHideModePolicy.MODE_BUTTON;
    }

    public static String resolveContourColor(boolean hasStored, String storedColor,
                                             boolean hasLegacy, String legacyColor) {
        if (hasStored) {
            return ContourColorPolicy.normalize(storedColor);
        }
        if (hasLegacy) {
            return ContourColorPolicy.normalize(legacyColor);
        }
        return "white";
    }

    /**
     * Legacy markers arrive as colour names, so the text is trimmed and lower-cased with
     * Locale.US; " Blue " maps to SEARCH_MARKER_BLUE, while an unknown or null name falls back to
     * red.
     */
    public static int resolveSearchMarker(boolean hasStored, int storedMarker,
                                          boolean hasLegacy, String legacyMarker) {
        if (hasStored) {
            return normalizeSearchMarker(storedMarker);
        }
        if (!hasLegacy || legacyMarker == null) {
            return MapSharePreUtils.SEARCH_MARKER_RED;
        }
        switch (legacyMarker.trim().toLowerCase(Locale.US)) {
            case "green":
                return MapSharePreUtils.SEARCH_MARKER_GREEN;
            case "orange":
                return MapSharePreUtils.SEARCH_MARKER_ORANGE;
            case "blue":
                return MapSharePreUtils.SEARCH_MARKER_BLUE;
            default:
                return MapSharePreUtils.SEARCH_MARKER_RED;
        }
    }

    /**
     * Any int outside the SEARCH_MARKER_RED to SEARCH_MARKER_BLUE range becomes red, so a
     * corrupted stored value still yields a valid marker.
     */
    private static int normalizeSearchMarker(int marker) {
        if (marker < MapSharePreUtils.SEARCH_MARKER_RED || marker > MapSharePreUtils.SEARCH_MARKER_BLUE) {
            return MapSharePreUtils.SEARCH_MARKER_RED;
        }
        return marker;
    }
}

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
        return 0;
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

    public static int resolveSearchMarker(boolean hasStored, int storedMarker,
                                          boolean hasLegacy, String legacyMarker) {
        if (hasStored) {
            return normalizeSearchMarker(storedMarker);
        }
        if (!hasLegacy || legacyMarker == null) {
            return 0;
        }
        switch (legacyMarker.trim().toLowerCase(Locale.US)) {
            case "green":
                return 1;
            case "orange":
                return 2;
            case "blue":
                return 3;
            default:
                return 0;
        }
    }

    private static int normalizeSearchMarker(int marker) {
        if (marker < 0 || marker > 3) {
            return 0;
        }
        return marker;
    }
}

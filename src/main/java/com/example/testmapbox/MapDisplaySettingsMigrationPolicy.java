package com.example.testmapbox;

import com.example.testmapbox.layer.ContourColorPolicy;

import java.util.Locale;

public final class MapDisplaySettingsMigrationPolicy {

    private MapDisplaySettingsMigrationPolicy() {
    }

    public static int resolveToolbarMode(boolean hasInt, int savedInt, boolean hasBoolean, int legacyBoolean) {
        if (hasInt) {
            return ToolbarHideModePolicy.normalizeMode(savedInt);
        }
        if (hasBoolean) {
            return ToolbarHideModePolicy.normalizeMode(legacyBoolean);
        }
        return 0;
    }

    public static String resolveContourColor(boolean hasString, String savedString,
                                             boolean hasBoolean, String legacyBoolean) {
        if (hasString) {
            return ContourColorPolicy.normalize(savedString);
        }
        if (hasBoolean) {
            return ContourColorPolicy.normalize(legacyBoolean);
        }
        return "white";
    }

    public static int resolveSearchMarker(boolean hasInt, int savedInt,
                                          boolean hasString, String savedString) {
        if (hasInt) {
            return normalizeSearchMarker(savedInt);
        }
        if (!hasString || savedString == null) {
            return 0;
        }
        switch (savedString.trim().toLowerCase(Locale.US)) {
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

/*
 * Builds the display name shown for a map-circle author, adding the contribution level when the
 * points feature is on and a level is known. format trims the nickname and puts a fixed fallback
 * name in place of a blank one. formatEnabled then adds the level suffix.
 */
package com.example.testmapbox.contribution;

/** Formats map-circle names with the author's contribution level. */
public final class MapCircleLevelFormatter {
    private MapCircleLevelFormatter() {
    }

    public static String format(String nickname, int level, String levelName) {
        String displayNickname = clean(nickname);
        if (displayNickname.isEmpty()) {
            displayNickname = "\u533f\u540d";
        }
        if (!PointsFeatureAvailability.isEnabled()) {
            return displayNickname;
        }
        return formatEnabled(displayNickname, level, levelName);
    }

    /**
     * Adds the suffix only for a level above 0 with a non-blank name. ("Nick", 3, " Scout ") gives
     * "Nick", the separator, then "Lv.3 Scout". A level of 0 or a blank name returns the nickname
     * alone.
     */
    static String formatEnabled(String displayNickname, int level, String levelName) {
        String displayLevelName = clean(levelName);
        boolean hasLevel = level > 0 && !displayLevelName.isEmpty();
        return hasLevel
                ? displayNickname + "  \u00b7  Lv." + level + ' ' + displayLevelName
                : displayNickname;
    }

    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}

/*
 * Turns a click mode and a clicked item into one Decision, and a null mode counts as LOCATE. In
 * PLAY mode the item's url must hold non-blank text, giving PLAY or INVALID_URL with both
 * coordinates set to 0. Otherwise longitude comes from ltId and latitude from gtId, and both must
 * be finite and within range to give LOCATE.
 */
package com.example.testmapbox;

import androidx.annotation.Nullable;

/** Resolves a Shidiguan clicked item into one locate or play action. */
public final class ShidiGuanClickPolicy {

    private ShidiGuanClickPolicy() {
    }

    public static Decision decide(@Nullable ShidiGuanClickMode mode, @Nullable VideoBean item) {
        ShidiGuanClickMode selectedMode = mode == null
                ? ShidiGuanClickMode.LOCATE
                : mode;
        if (selectedMode == ShidiGuanClickMode.PLAY) {
            return new Decision(
                    hasText(item == null ? null : item.url)
                            ? Action.PLAY
                            : Action.INVALID_URL,
                    0d,
                    0d,
                    item);
        }

        // A null item yields NaN for both values, which fails validation and gives
        // INVALID_LOCATION.
        double longitude = item == null ? Double.NaN : item.ltId;
        double latitude = item == null ? Double.NaN : item.gtId;
        if (isValidLongitude(longitude) && isValidLatitude(latitude)) {
            return new Decision(Action.LOCATE, longitude, latitude, item);
        }
        // The raw values are kept even when invalid, and the item is carried in every outcome.
        return new Decision(Action.INVALID_LOCATION, longitude, latitude, item);
    }

    private static boolean hasText(@Nullable String value) {
        return value != null && !value.trim().isEmpty();
    }

    private static boolean isValidLongitude(double value) {
        // Bounds are inclusive: 180 passes and 180.5 fails.
        return !Double.isNaN(value) && !Double.isInfinite(value)
                && value >= -180d && value <= 180d;
    }

    private static boolean isValidLatitude(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value)
                && value >= -90d && value <= 90d;
    }

    public static final class Decision {

        public final Action action;

        public final double longitude;

        public final double latitude;

        public final VideoBean item;

        /**
         * Private, so decide is the only way to build a Decision.
         */
        private Decision(Action action, double longitude, double latitude, VideoBean item) {
            this.action = action;
            this.longitude = longitude;
            this.latitude = latitude;
            this.item = item;
        }
    }

    public enum Action {

        LOCATE,
        PLAY,
        INVALID_LOCATION,
        INVALID_URL
    }
}

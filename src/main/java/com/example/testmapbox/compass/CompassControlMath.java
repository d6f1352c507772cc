package com.example.testmapbox.compass;

import java.util.Locale;

/**
 * Pure conversions between camera values and compass control values, independent of
 * Android views.
 */
public final class CompassControlMath {
    private static final double FULL_TURN_DEGREES = 360d;

    private CompassControlMath() {
    }

    /** Converts any finite bearing to the whole-degree range [0, 360]. */
    public static int bearingProgress(double bearingDegrees) {
        // Non-finite input maps to 0 instead of throwing, unlike AngleMath.
        if (!isFinite(bearingDegrees)) {
            return 0;
        }
        // Rounding after normalizing can give 360. For example, 359.6 rounds to 360, which is why
        // the range includes 360.
        return (int) Math.round(normalizeDegrees(bearingDegrees));
    }

    /**
     * Maps camera pitch degrees directly to a whole-number progress, saturated to [0, 100].
     */
    public static int pitchProgress(double pitchDegrees) {
        if (!isFinite(pitchDegrees)) {
            return 0;
        }
        // Negative pitch saturates to 0 and anything from 100 up saturates to 100. Values in
        // between round to the nearest whole number.
        if (pitchDegrees <= 0d) {
            return 0;
        }
        if (pitchDegrees >= 100d) {
            return 100;
        }
        return (int) Math.round(pitchDegrees);
    }

    /** Opposite camera rotation for explicit compass commands, normalized for display. */
    public static double oppositeRotation(double currentBearingDegrees) {
        if (!isFinite(currentBearingDegrees)) {
            // A non-finite bearing is treated as 0, so the opposite is 180.
            return FULL_TURN_DEGREES / 2d;
        }
        // For example, 270 + 180 = 450, which normalizes to 90.
        return normalizeDegrees(currentBearingDegrees + FULL_TURN_DEGREES / 2d);
    }

    /** Resets a camera rotation to its north-up baseline. */
    public static double resetRotation() {
        return 0d;
    }

    /** Formats a radius in meters, or a placeholder when it is not a positive finite value. */
    public static String formatRadiusMeters(double radiusMeters) {
        // Zero, negative, NaN and infinite radii all show the placeholder.
        if (!isFinite(radiusMeters) || radiusMeters <= 0d) {
            return "半径：--";
        }
        // Always two decimals. For example, 1.5 formats as "1.50".
        return String.format(Locale.CHINA, "半径：%.2f 米", radiusMeters);
    }

    private static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    private static double normalizeDegrees(double degrees) {
        double normalized = degrees % FULL_TURN_DEGREES;
        normalized = (normalized + FULL_TURN_DEGREES) % FULL_TURN_DEGREES;
        return normalized == 0d ? 0d : normalized;
    }
}

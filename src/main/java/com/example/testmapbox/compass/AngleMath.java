package com.example.testmapbox.compass;

/**
 * Angle classification helpers for compass headings.
 */
public final class AngleMath {

    private AngleMath() {
    }

    /**
     * Normalizes any finite heading to the [0, 360) interval.
     */
    public static double normalizeHeading(double heading) {
        // Rejects NaN and infinities up front, so callers never get NaN back from the modulo
        // steps.
        requireFinite(heading, "heading");
        double normalized = heading % 360.0d;
        // Java's % keeps the sign of the dividend, so -30 % 360 is -30. Adding 360 and taking %
        // again gives 330.
        normalized = (normalized + 360.0d) % 360.0d;
        // The == 0.0 test also matches -0.0, so a zero result is always positive zero.
        return normalized == 0.0d ? 0.0d : normalized;
    }

    /**
     * Returns the classical 24-mountain sector for a sitting heading. The 352.5-7.5
     * degree range is returned as index 0, for example.
     */
    public static int twentyFourMountainIndex(double sittingHeading) {
        // Shifting by half a 15-degree sector centres index 0 on north. For example, 355 + 7.5 =
        // 362.5, which normalizes to 2.5 and gives index 0. Results are 0 to 23.
        double adjustedHeading = normalizeHeading(sittingHeading + 7.5d);
        return (int) Math.floor(adjustedHeading / 15.0d);
    }

    /**
     * Returns the traditional 72-dragon sector for a Feng Shui facing heading.
     */
    public static int seventyTwoDragonIndex(double facingHeading) {
        double normalizedHeading = normalizeHeading(facingHeading);
        // The +2.5 centres sectors on multiples of 5. For example, 358 + 2.5 = 360.5, and 360.5 /
        // 5 = 72, which % 72 wraps to 0. Results are 0 to 71.
        return ((int) Math.floor((normalizedHeading + 2.5d) / 5.0d)) % 72;
    }

    static void requireFinite(double value, String name) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(name + " must be finite");
        }
    }
}

/*
 * Immutable drawing style for imported items whose constructors normalize input. Blank strings
 * become null after trimming. Each numeric value that is NaN, infinite or negative falls back to
 * 1.0, and fill opacity is also capped at 1.
 */
package com.example.testmapbox.favoriteimport;

import androidx.annotation.Nullable;

public final class ImportStyle {
    /**
     * Default style: no colors or icon, with every width, opacity and scale at 1.0.
     */
    public static final ImportStyle EMPTY = new ImportStyle(null, null, 1.0, 1.0, null, null, 1.0, 1.0);

    public final String lineColor;
    public final String fillColor;
    public final double lineWidth;
    public final double fillOpacity;
    public final String iconHref;
    public final String labelColor;
    public final double labelScale;
    public final double iconScale;

    /**
     * Shorter form that leaves labelColor null and both scales at 1.0.
     */
    public ImportStyle(@Nullable String lineColor,
                       @Nullable String fillColor,
                       double lineWidth,
                       double fillOpacity,
                       @Nullable String iconHref) {
        this(lineColor, fillColor, lineWidth, fillOpacity, iconHref, null, 1.0, 1.0);
    }

    public ImportStyle(@Nullable String lineColor,
                       @Nullable String fillColor,
                       double lineWidth,
                       double fillOpacity,
                       @Nullable String iconHref,
                       @Nullable String labelColor,
                       double labelScale,
                       double iconScale) {
        this.lineColor = emptyToNull(lineColor);
        this.fillColor = emptyToNull(fillColor);
        this.lineWidth = finiteNonNegative(lineWidth, 1.0);
        // The fallback runs before the clamp, so -0.5 becomes 1.0 rather than 0, while 2.0 is
        // clamped to 1.0.
        this.fillOpacity = clamp(finiteNonNegative(fillOpacity, 1.0), 0.0, 1.0);
        this.iconHref = emptyToNull(iconHref);
        this.labelColor = emptyToNull(labelColor);
        this.labelScale = finiteNonNegative(labelScale, 1.0);
        this.iconScale = finiteNonNegative(iconScale, 1.0);
    }

    @Nullable
    private static String emptyToNull(@Nullable String value) {
        if (value == null) {
            return null;
        }
        // Surrounding whitespace is removed, so " red " is stored as "red".
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    private static double finiteNonNegative(double value, double fallback) {
        return Double.isFinite(value) && value >= 0.0 ? value : fallback;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}

package com.example.testmapbox.measure;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Pure measurement rules that are independent of the Android framework.
 * All distances are expressed in metres. The minimum metre value is zero.
 */
public final class MeasurementRules {

    public static final double DEFAULT_SNAP_THRESHOLD_DP = 24.0;
    public static final double METERS_PER_KILOMETER = 1000.0;
    /**
     * Entering a snap needs 24dp, but leaving one needs more than 32dp. A pointer near the edge
     * therefore does not toggle the highlight on every move.
     */
    public static final double SNAP_RELEASE_EXTRA_DP = 8.0;

    private static final BigDecimal ONE_THOUSAND = BigDecimal.valueOf(1_000L);

    private MeasurementRules() {
    }

    /**
     * Formats a non-negative distance in metres for user-facing labels.
     * Values below one kilometre are shown in metres, while larger values are
     * shown in kilometres. The number is truncated to at most two decimals and
     * redundant trailing zeroes are removed.
     */
    public static String formatDistance(double meters) {
        // Examples: 999.999 gives "999.99米", 1000 gives "1公里", 1234.5 gives "1.23公里", and 0 gives
        // "0米".
        requireNonNegativeFinite("meters", meters);

        BigDecimal distance = BigDecimal.valueOf(meters);
        if (meters < METERS_PER_KILOMETER) {
            return formatTruncated(distance, 2) + "米";
        }
        // Division by 1000 always terminates, so the exact divide cannot throw.
        return formatTruncated(distance.divide(ONE_THOUSAND), 2) + "公里";
    }

    /**
     * Area display units with their labels.
     */
    public enum AreaUnit {
        SQUARE_KILOMETERS("平方千米"),
        HECTARES("公顷"),
        MU("亩"),
        SQUARE_METERS("平方米");

        private final String label;

        AreaUnit(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static final AreaUnit DEFAULT_AREA_UNIT = AreaUnit.SQUARE_METERS;

    public static AreaUnit defaultAreaUnit() {
        return DEFAULT_AREA_UNIT;
    }

    /**
     * Codes are the stored form read back by areaUnitForCode. The two methods must stay inverse.
     */
    public static String areaUnitCode(AreaUnit unit) {
        switch (Objects.requireNonNull(unit, "unit")) {
            case SQUARE_KILOMETERS: return "km2";
            case HECTARES: return "ha";
            case MU: return "mu";
            case SQUARE_METERS:
            default: return "m2";
        }
    }

    /**
     * Null or unknown codes fall back to square metres rather than failing.
     */
    public static AreaUnit areaUnitForCode(String code) {
        if ("km2".equals(code)) return AreaUnit.SQUARE_KILOMETERS;
        if ("ha".equals(code)) return AreaUnit.HECTARES;
        if ("mu".equals(code)) return AreaUnit.MU;
        return AreaUnit.SQUARE_METERS;
    }

    /**
     * Positions 0 to 3 must stay the inverse of positionForAreaUnit. Any other position means
     * square metres.
     */
    public static AreaUnit areaUnitForPosition(int position) {
        switch (position) {
            case 1: return AreaUnit.SQUARE_KILOMETERS;
            case 2: return AreaUnit.HECTARES;
            case 3: return AreaUnit.MU;
            case 0:
            default: return AreaUnit.SQUARE_METERS;
        }
    }

    public static int positionForAreaUnit(AreaUnit unit) {
        switch (Objects.requireNonNull(unit, "unit")) {
            case SQUARE_KILOMETERS: return 1;
            case HECTARES: return 2;
            case MU: return 3;
            case SQUARE_METERS: return 0;
            default: return 0;
        }
    }

    private static final BigDecimal ONE_MILLION = BigDecimal.valueOf(1_000_000L);
    private static final BigDecimal TEN_THOUSAND = BigDecimal.valueOf(10_000L);
    // 1 square metre = 0.0015 mu.
    private static final BigDecimal MU_PER_SQUARE_METER = new BigDecimal("0.0015");

    /**
     * Converts a square-metre value to the requested unit.
     * Negative and non-finite inputs are rejected as invalid areas.
     */
    public static double convertAreaFromSquareMeters(double squareMeters, AreaUnit unit) {
        requireNonNegativeFinite("squareMeters", squareMeters);
        Objects.requireNonNull(unit, "unit");
        switch (unit) {
            case SQUARE_KILOMETERS: return squareMeters / 1_000_000.0d;
            case HECTARES: return squareMeters / 10_000.0d;
            // Plain double arithmetic, so the result can differ in the last digits from the
            // BigDecimal path used for display.
            case MU: return squareMeters * 0.0015d;
            case SQUARE_METERS:
            default: return squareMeters;
        }
    }

    /**
     * Formats an area in the default square-metre unit.
     */
    public static String formatArea(double squareMeters) {
        return formatArea(squareMeters, DEFAULT_AREA_UNIT);
    }

    /**
     * Formats an area for the requested unit: the value truncated to two
     * decimals, followed by the unit label.
     */
    public static String formatArea(double squareMeters, AreaUnit unit) {
        return formatAreaValue(squareMeters, unit) + unit.getLabel();
    }

    /**
     * Truncates to exactly two decimals and keeps trailing zeros, unlike formatDistance. Example
     * for 12345.678 m²: "0.01" km², "1.23" ha, "18.51" mu (18.518517 truncated), "12345.67" m².
     */
    public static String formatAreaValue(double squareMeters, AreaUnit unit) {
        requireNonNegativeFinite("squareMeters", squareMeters);
        Objects.requireNonNull(unit, "unit");
        BigDecimal raw = BigDecimal.valueOf(squareMeters);
        BigDecimal value;
        switch (unit) {
            case SQUARE_KILOMETERS:
                value = raw.divide(ONE_MILLION, 2, RoundingMode.DOWN);
                break;
            case HECTARES:
                value = raw.divide(TEN_THOUSAND, 2, RoundingMode.DOWN);
                break;
            case MU:
                value = raw.multiply(MU_PER_SQUARE_METER).setScale(2, RoundingMode.DOWN);
                break;
            case SQUARE_METERS:
            default:
                value = raw.setScale(2, RoundingMode.DOWN);
                break;
        }
        // Plain string, so small or large values never appear in exponent notation.
        return value.toPlainString();
    }

    private static String formatTruncated(BigDecimal value, int maximumFractionDigits) {
        return value.setScale(maximumFractionDigits, RoundingMode.DOWN)
                .stripTrailingZeros()
                .toPlainString();
    }

    public static boolean canFormArea(int vertexCount) {
        // Three vertices are the fewest that enclose an area.
        return vertexCount >= 3;
    }

    /** Snap threshold in dp, widened by the release margin while a snap is highlighted. */
    public static double snapThresholdDp(boolean highlighted) {
        return DEFAULT_SNAP_THRESHOLD_DP + (highlighted ? SNAP_RELEASE_EXTRA_DP : 0d);
    }

    /**
     * Whether the current pointer is close enough to the first vertex to show
     * it as a closing candidate or to complete a polygon.
     */
    public static boolean isWithinSnapThreshold(double currentX, double currentY,
                                                double firstVertexX, double firstVertexY,
                                                double thresholdPixels) {
        requireFinite("currentX", currentX);
        requireFinite("currentY", currentY);
        requireFinite("firstVertexX", firstVertexX);
        requireFinite("firstVertexY", firstVertexY);
        requireNonNegativeFinite("thresholdPixels", thresholdPixels);
        // Euclidean distance. A pointer exactly on the threshold counts as inside.
        return Math.hypot(currentX - firstVertexX, currentY - firstVertexY) <= thresholdPixels;
    }

    /**
     * Converts a view's window-space start and size to the centre coordinate
     * relative to the map view's window-space start.
     */
    public static double mapLocalCenterCoordinate(double previewWindowCoordinate,
                                                  double previewSize,
                                                  double mapViewWindowCoordinate) {
        requireFinite("targetWindowStart", previewWindowCoordinate);
        requireNonNegativeFinite("targetSize", previewSize);
        requireFinite("mapWindowStart", mapViewWindowCoordinate);
        // Example: a target starting at 300 with size 40, over a map starting at 100, gives 220.
        return previewWindowCoordinate - mapViewWindowCoordinate + previewSize / 2d;
    }

    /**
     * Returns a closed outline by explicitly appending the first vertex only
     * when the input does not already use it as the last vertex.
     */
    public static <T> List<T> closedRingCopy(List<T> vertices) {
        Objects.requireNonNull(vertices, "vertices");
        List<T> ring = new ArrayList<>(vertices.size() + 1);
        ring.addAll(vertices);
        // Equality uses equals, not identity. An empty list stays empty, and a single vertex is
        // already "closed" and gets nothing appended.
        if (!ring.isEmpty() && !Objects.equals(ring.get(0), ring.get(ring.size() - 1))) {
            ring.add(ring.get(0));
        }
        return ring;
    }

    /**
     * Sums finite, non-negative segment lengths. An empty array is a zero-distance path.
     */
    public static double sumSegmentLengths(double... segmentLengthsMeters) {
        Objects.requireNonNull(segmentLengthsMeters, "segmentLengthsMeters");
        double total = 0d;
        for (double segment : segmentLengthsMeters) {
            requireNonNegativeFinite("segmentLengthMeters", segment);
            total += segment;
        }
        return total;
    }

    /**
     * Perimeter means the sum of the consecutive ring segments plus its finite
     * non-negative closing segment length.
     */
    public static double closedPerimeter(double[] consecutiveSegmentLengthsMeters,
                                         double closingSegmentLengthMeters) {
        Objects.requireNonNull(consecutiveSegmentLengthsMeters, "consecutiveSegmentLengthsMeters");
        // A triangle has two consecutive segments plus the closing one. Example: [3, 4] with
        // closing 5 gives 12.
        if (consecutiveSegmentLengthsMeters.length < 2) {
            throw new IllegalArgumentException("At least two consecutive segments are required");
        }
        requireNonNegativeFinite("closingSegmentLengthMeters", closingSegmentLengthMeters);
        return sumSegmentLengths(consecutiveSegmentLengthsMeters) + closingSegmentLengthMeters;
    }

    private static void requireNonNegativeFinite(String name, double value) {
        requireFinite(name, value);
        if (value < 0d) {
            throw new IllegalArgumentException(name + " must not be negative");
        }
    }

    private static void requireFinite(String name, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(name + " must be finite");
        }
    }
}

/*
 * Computes compass readouts without Android dependencies. A dial rotation and a line angle become
 * facing and sitting headings, each heading is named from the 24-entry table, and the sitting
 * heading also picks an entry from the dragon table. The results are formatted into two display
 * lines. calculate derives the dial rotation from device heading, relative rotation and
 * declination, then delegates to calculateFromDialRotation, which builds the immutable Readout.
 * AngleMath supplies normalisation, finiteness checks and table indexes. The unmodifiable tables
 * are handed out to callers such as CompassInterpretationSector.
 */
package com.example.testmapbox.compass;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Pure, framework-free compass interpretation. */
public final class CompassReadingCalculator {
    /**
     * Entries are indexed by AngleMath.twentyFourMountainIndex, and CompassInterpretationSector
     * wraps indexes modulo 24, so this list must keep 24 entries in this order.
     */
    private static final List<String> TWENTY_FOUR_MOUNTAINS = Collections.unmodifiableList(Arrays.asList(
            "子", "癸", "丑", "艮", "寅", "甲", "卯", "乙",
            "辰", "巽", "巳", "丙", "午", "丁", "未", "坤",
            "申", "庚", "酉", "辛", "戌", "乾", "亥", "壬"));

    /**
     * Only the sitting heading indexes this list. Entries equal to 大空亡 get special handling when
     * the second line is built.
     */
    private static final List<String> SEVENTY_TWO_DRAGONS = Collections.unmodifiableList(Arrays.asList(
            "戊子火龙", "庚子土龙", "壬子木龙", "大空亡", "乙丑金龙", "丁丑水龙", "己丑火龙", "辛丑土龙", "癸丑木龙", "大空亡",
            "丙寅火龙", "戊寅土龙", "庚寅木龙", "壬寅金龙", "甲寅水龙", "大空亡", "丁卯火龙", "己卯土龙", "辛卯木龙", "癸卯金龙", "乙卯水龙",
            "大空亡", "戊辰木龙", "庚辰金龙", "壬辰水龙", "甲辰火龙", "丙辰土龙", "大空亡", "己巳木龙", "辛巳金龙", "癸巳水龙", "乙巳火龙", "丁巳土龙",
            "大空亡", "庚午土龙", "壬午木龙", "甲午金龙", "丙午水龙", "戊午火龙", "大空亡", "辛未土龙", "癸未木龙", "乙未金龙", "丁未水龙", "己未火龙",
            "大空亡", "壬申金龙", "甲申水龙", "丙申火龙", "戊申土龙", "庚申木龙", "大空亡", "癸酉金龙", "乙酉水龙", "丁酉火龙", "己酉土龙", "辛酉木龙",
            "大空亡", "甲戌火龙", "丙戌土龙", "戊戌木龙", "庚戌金龙", "壬戌水龙", "大空亡", "乙亥火龙", "丁亥土龙", "己亥木龙", "辛亥金龙", "癸亥水龙",
            "大空亡", "甲子金龙", "丙子水龙"));

    private CompassReadingCalculator() {
        // Prevent instantiation.
    }

    public static Readout calculate(
            double deviceHeadingDegrees,
            double rotationDegrees,
            double geomagneticDeclinationDegrees,
            double lineAngleDegrees) {
        AngleMath.requireFinite(rotationDegrees, "relativeRotation");
        AngleMath.requireFinite(geomagneticDeclinationDegrees, "headingCorrection");
        // Relative rotation plus declination gives the corrected heading. Subtracting the
        // normalised device heading gives the dial rotation. Example: rotation 10, declination 5
        // and device heading 350 give 15 - 350 = -335. With a line angle of 0, facing becomes
        // normalise(0 - (-335)) = 335.
        double trueHeading = rotationDegrees + geomagneticDeclinationDegrees;
        return calculateFromDialRotation(trueHeading - AngleMath.normalizeHeading(deviceHeadingDegrees), lineAngleDegrees);
    }

    public static Readout calculateFromDialRotation(double dialRotationDegrees, double lineAngleDegrees) {
        AngleMath.requireFinite(dialRotationDegrees, "dialRotation");
        AngleMath.requireFinite(lineAngleDegrees, "lineRotation");
        // Facing is the line angle measured against the rotated dial, and sitting is always the
        // opposite heading.
        double facing = AngleMath.normalizeHeading(lineAngleDegrees - dialRotationDegrees);
        double sitting = AngleMath.normalizeHeading(facing + 180d);
        String facingMountain = mountainFor(facing);
        String sittingMountain = mountainFor(sitting);
        String sittingDragon = dragonForSitting(sitting);
        // Locale.ROOT keeps the decimal separator a dot whatever the device locale. Both angles
        // are printed to one decimal place, for example 155.0 and 335.0.
        String primary = String.format(Locale.ROOT, "坐%.1f°，向%.1f°", sitting, facing);
        // A 大空亡 entry is shown on its own; any other entry gets the 坐 prefix.
        String dragonPrefix = "大空亡".equals(sittingDragon) ? sittingDragon : "坐" + sittingDragon;
        String secondary = dragonPrefix + " 正坐" + sittingMountain + "山" + facingMountain + "向";
        return new Readout(facing, sitting, facingMountain, sittingMountain, sittingDragon, primary, secondary);
    }

    public static String mountainFor(double degrees) {
        return TWENTY_FOUR_MOUNTAINS.get(AngleMath.twentyFourMountainIndex(degrees));
    }

    public static String dragonForSitting(double sittingDegrees) {
        return SEVENTY_TWO_DRAGONS.get(AngleMath.seventyTwoDragonIndex(sittingDegrees));
    }

    public static List<String> twentyFourMountains() {
        return TWENTY_FOUR_MOUNTAINS;
    }

    public static List<String> seventyTwoDragons() {
        return SEVENTY_TWO_DRAGONS;
    }

    /**
     * Immutable result of calculateFromDialRotation. The two line fields hold ready-formatted
     * display text.
     */
    public static final class Readout {
        private final double facingDegrees;
        private final double sittingDegrees;
        private final String facingMountain;
        private final String sittingMountain;
        private final String seventyTwoDragon;
        private final String primaryLine;
        private final String secondaryLine;

        private Readout(
                double facingDegrees,
                double sittingDegrees,
                String facingMountain,
                String sittingMountain,
                String seventyTwoDragon,
                String primaryLine,
                String secondaryLine) {
            this.facingDegrees = facingDegrees;
            this.sittingDegrees = sittingDegrees;
            this.facingMountain = facingMountain;
            this.sittingMountain = sittingMountain;
            this.seventyTwoDragon = seventyTwoDragon;
            this.primaryLine = primaryLine;
            this.secondaryLine = secondaryLine;
        }

        public double getFacingDegrees() { return facingDegrees; }
        public double getSittingDegrees() { return sittingDegrees; }
        public String getFacingMountain() { return facingMountain; }
        public String getSittingMountain() { return sittingMountain; }
        public String getDragonName() { return seventyTwoDragon; }
        public String getFirstLine() { return primaryLine; }
        public String getSecondLine() { return secondaryLine; }
    }
}

/*
 * Turns a facing heading into an immutable interpretation view model. The heading is resolved to a
 * sector, and its index keys two content sources and gives the center angle and a degree range
 * label. The original source gives the title when verified and the first tab's three sections. The
 * second source gives the rating and the second tab's four sections, and every result carries the
 * fixed disclaimer. Nothing is cached, so each call rebuilds the whole model.
 */
package com.example.testmapbox.compass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Pure lookup/model mapping for the 72-sector interpretation content.
 */
public final class CompassInterpretationCatalog {

    /**
     * Disclaimer shown with every interpretation.
     */
    public static final String DISCLAIMER = "传统民俗资料，仅供文化参考，不作医疗、法律或安全判断。 七十二局内容按已核对原文展示，未核对条目不作补写。";

    private CompassInterpretationCatalog() {
    }

    /**
     * Resolves a complete interpretation model from the provided facing heading.
     */
    public static Interpretation forFacingDegrees(double facingDegrees) {
        CompassInterpretationSector sector = CompassInterpretationSector.resolve(facingDegrees);
        int sectorIndex = sector.getSectorIndex();
        // Sectors are 5 degrees wide, so index 3 has its center at 15.0 and, through sectorLabel,
        // the range 12.5°–17.5°.
        double centerDegrees = sectorIndex * 5.0d;
        String rangeLabel = sectorLabel(sectorIndex);
        CompassInterpretationOriginalSource.Entry originalEntry =
                CompassInterpretationOriginalSource.forSectorIndex(sectorIndex);
        CompassInterpretationSecondSource.Entry secondEntry =
                CompassInterpretationSecondSource.forSectorIndex(sectorIndex);

        // An original entry that is not verified falls back to the sector's own title instead of
        // its own.
        String orientationTitle = originalEntry.isVerified()
                ? originalEntry.getTitle()
                : sector.getTitle();
        // The section order here is the order the dialog renders. Both lists are fixed-size and
        // read-only, and Interpretation copies them again.
        List<Section> tabOneSections = Collections.unmodifiableList(Arrays.asList(
                new Section("分金", originalEntry.getFenJin()),
                new Section("合局", originalEntry.getHeJu()),
                new Section("反局", originalEntry.getFanJu())));
        List<Section> tabTwoSections = Collections.unmodifiableList(Arrays.asList(
                new Section("等级", secondEntry.getRatingBody()),
                new Section("论消砂", secondEntry.getSandBody()),
                new Section("论纳水", secondEntry.getWaterBody()),
                new Section("择日用事", secondEntry.getDateUseBody())));
        // The subtitle label depends on isComplete, not on the isVerified flag that chose the
        // title; the two are checked on their own.
        String verificationLabel = originalEntry.isComplete() ? "原始资料" : "部分原始资料待核对";
        String subtitle = verificationLabel + " · " + rangeLabel;
        return new Interpretation(sectorIndex, centerDegrees, rangeLabel,
                sector.getSittingMountain(), sector.getFacingMountain(), orientationTitle, subtitle,
                secondEntry.getRating(), tabOneSections, tabTwoSections, DISCLAIMER);
    }

    /**
     * Builds the range around the sector center and wraps through north: index 0 gives start
     * normalizeHeading(-2.5) = 357.5 and end 2.5, so the label reads 357.5°–2.5°.
     */
    private static String sectorLabel(int sectorIndex) {
        double center = sectorIndex * 5.0d;
        double start = AngleMath.normalizeHeading(center - 2.5d);
        double end = AngleMath.normalizeHeading(center + 2.5d);
        return formatDegrees(start) + "°–" + formatDegrees(end) + "°";
    }

    private static String formatDegrees(double value) {
        // Values within 1e-7 of an integer print with no decimals, for example 15, and others
        // print with one, for example 12.5. Locale.ROOT keeps the decimal point a dot whatever the
        // device locale.
        if (Math.abs(value - Math.rint(value)) < 0.0000001d) {
            return String.format(Locale.ROOT, "%.0f", value);
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Immutable interpretation view model.
     */
    public static final class Interpretation {
        private final int sectorIndex;
        private final double centerDegrees;
        private final String sectorLabel;
        private final String sittingMountain;
        private final String facingMountain;
        private final String title;
        private final String subtitle;
        private final String rating;
        private final List<Section> tabOneSections;
        private final List<Section> tabTwoSections;
        private final String disclaimer;

        /**
         * Private, so instances come only from forFacingDegrees.
         */
        private Interpretation(int sectorIndex, double centerDegrees, String sectorLabel,
                               String sittingMountain, String facingMountain,
                               String title, String subtitle, String rating,
                               List<Section> tabOneSections, List<Section> tabTwoSections,
                               String disclaimer) {
            this.sectorIndex = sectorIndex;
            this.centerDegrees = centerDegrees;
            this.sectorLabel = sectorLabel;
            this.sittingMountain = sittingMountain;
            this.facingMountain = facingMountain;
            this.title = title;
            this.subtitle = subtitle;
            this.rating = rating;
            // Copies the incoming lists before wrapping them, so later changes to the caller's
            // lists cannot show through the getters.
            this.tabOneSections = Collections.unmodifiableList(new ArrayList<>(tabOneSections));
            this.tabTwoSections = Collections.unmodifiableList(new ArrayList<>(tabTwoSections));
            this.disclaimer = disclaimer;
        }

        public int getSectorIndex() {
            return sectorIndex;
        }

        public double getCenterDegrees() {
            return centerDegrees;
        }

        public String getSectorLabel() {
            return sectorLabel;
        }

        public String getSittingMountain() {
            return sittingMountain;
        }

        public String getFacingMountain() {
            return facingMountain;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getRating() {
            return rating;
        }

        public List<Section> getTabOneSections() {
            return tabOneSections;
        }

        public List<Section> getTabTwoSections() {
            return tabTwoSections;
        }

        public String getDisclaimer() {
            return disclaimer;
        }
    }

    /**
     * Heading/body content block.
     */
    public static final class Section {
        /**
         * The heading is a fixed tab label and the body comes straight from a source entry; unlike
         * the dialog's Section, no trimming or blank check happens here.
         */
        private final String heading;
        private final String body;

        private Section(String heading, String body) {
            this.heading = heading;
            this.body = body;
        }

        public String getHeading() {
            return heading;
        }

        public String getBody() {
            return body;
        }
    }
}

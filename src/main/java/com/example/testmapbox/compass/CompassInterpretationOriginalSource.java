package com.example.testmapbox.compass;

/**
 * The 72-sector table of the original text (分金, 合局, 反局). No entry has been checked against
 * the source yet, so every sector answers with the unverified entry and no text is filled in.
 */
final class CompassInterpretationOriginalSource {
    static final String PENDING = "原文待核对";
    private static final Entry UNVERIFIED = new Entry(false, false, "", PENDING, PENDING, PENDING);

    private CompassInterpretationOriginalSource() {
    }

    static Entry forSectorIndex(int sectorIndex) {
        if (sectorIndex < 0 || sectorIndex >= 72) {
            throw new IllegalArgumentException("sectorIndex must be 0..71");
        }
        return UNVERIFIED;
    }

    static final class Entry {
        private final boolean verified;
        private final boolean complete;
        private final String title;
        private final String fenJin;
        private final String heJu;
        private final String fanJu;

        Entry(boolean verified, boolean complete, String title, String fenJin, String heJu, String fanJu) {
            this.verified = verified;
            this.complete = complete;
            this.title = title;
            this.fenJin = fenJin;
            this.heJu = heJu;
            this.fanJu = fanJu;
        }

        boolean isVerified() { return verified; }
        boolean isComplete() { return complete; }
        String getTitle() { return title; }
        String getFenJin() { return fenJin; }
        String getHeJu() { return heJu; }
        String getFanJu() { return fanJu; }
    }
}

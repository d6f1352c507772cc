package com.example.testmapbox.compass;

/**
 * The 72-sector table of the second source (等级, 论消砂, 论纳水, 择日用事). No entry has been
 * checked yet, so every sector answers with the unverified entry and no text is filled in.
 */
final class CompassInterpretationSecondSource {
    private static final Entry UNVERIFIED = new Entry(CompassInterpretationOriginalSource.PENDING,
            CompassInterpretationOriginalSource.PENDING, CompassInterpretationOriginalSource.PENDING,
            CompassInterpretationOriginalSource.PENDING, CompassInterpretationOriginalSource.PENDING);

    private CompassInterpretationSecondSource() {
    }

    static Entry forSectorIndex(int sectorIndex) {
        if (sectorIndex < 0 || sectorIndex >= 72) {
            throw new IllegalArgumentException("sectorIndex must be 0..71");
        }
        return UNVERIFIED;
    }

    static final class Entry {
        private final String rating;
        private final String ratingBody;
        private final String sandBody;
        private final String waterBody;
        private final String dateUseBody;

        Entry(String rating, String ratingBody, String sandBody, String waterBody, String dateUseBody) {
            this.rating = rating;
            this.ratingBody = ratingBody;
            this.sandBody = sandBody;
            this.waterBody = waterBody;
            this.dateUseBody = dateUseBody;
        }

        String getRating() { return rating; }
        String getRatingBody() { return ratingBody; }
        String getSandBody() { return sandBody; }
        String getWaterBody() { return waterBody; }
        String getDateUseBody() { return dateUseBody; }
    }
}

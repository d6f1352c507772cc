/*
 * Turns a device heading into facing and sitting headings, the entries from
 * CompassReadingCalculator's 24-entry table for each, a 5-degree sector index and a composed
 * title. resolve computes everything once and stores it in an immutable instance read through
 * getters. sectorIndexForFacing applies the same sector rule without building an object.
 * mountainAt wraps any index into the table, which lets alignmentTitle step one entry either way
 * past the ends.
 */
package com.example.testmapbox.compass;

/** Resolves one authored compass interpretation from a facing heading. */
public final class CompassInterpretationSector {
    private static final int SECTOR_COUNT = 72;
    private static final int MOUNTAIN_COUNT = 24;

    private final double facingDegrees;
    private final double sittingDegrees;
    private final String facingMountain;
    private final String sittingMountain;
    private final String title;
    private final int sectorIndex;

    private CompassInterpretationSector(
            double facingDegrees,
            double sittingDegrees,
            String facingMountain,
            String sittingMountain,
            String title,
            int sectorIndex) {
        this.facingDegrees = facingDegrees;
        this.sittingDegrees = sittingDegrees;
        this.facingMountain = facingMountain;
        this.sittingMountain = sittingMountain;
        this.title = title;
        this.sectorIndex = sectorIndex;
    }

    public static CompassInterpretationSector resolve(double deviceHeadingDegrees) {
        double facingDegrees = AngleMath.normalizeHeading(deviceHeadingDegrees);
        double sittingDegrees = AngleMath.normalizeHeading(facingDegrees + 180d);
        int sectorIndex = sectorIndexForNormalizedFacing(facingDegrees);
        int facingMountainIndex = AngleMath.twentyFourMountainIndex(facingDegrees);
        // The sitting entry is the table entry twelve places on, half way round the 24-entry ring,
        // rather than a lookup of sittingDegrees, so the two names are always opposite each other
        // in the table.
        int sittingMountainIndex = (facingMountainIndex + 12) % MOUNTAIN_COUNT;
        String facingMountain = mountainAt(facingMountainIndex);
        String sittingMountain = mountainAt(sittingMountainIndex);
        String title = sittingMountain + "山" + facingMountain + "向"
                + alignmentTitle(sectorIndex, facingMountainIndex, sittingMountainIndex);
        return new CompassInterpretationSector(
                facingDegrees,
                sittingDegrees,
                facingMountain,
                sittingMountain,
                title,
                sectorIndex);
    }

    public static int sectorIndexForFacing(double facingDegrees) {
        return sectorIndexForNormalizedFacing(AngleMath.normalizeHeading(facingDegrees));
    }

    private static int sectorIndexForNormalizedFacing(double facingDegrees) {
        // Sectors are 5 degrees wide and centred on multiples of 5. Facing 2.4 gives floor(4.9/5)
        // = 0, 2.5 gives 1, and 357.5 gives floor(72) = 72, which the modulo folds back to sector
        // 0 together with north.
        return (int) Math.floor((facingDegrees + 2.5d) / 5d) % SECTOR_COUNT;
    }

    private static String alignmentTitle(int sectorIndex, int facing, int sitting) {
        // A sector index divisible by 3 yields the plain suffix. Otherwise both sitting and facing
        // step one table entry forward (remainder 1) or back (remainder 2). Example: sector 1 with
        // facing index 0 and sitting index 12 appends entries 13 and 1.
        int remainder = sectorIndex % 3;
        if (remainder == 0) {
            return "正针";
        }
        int offset = remainder == 2 ? -1 : 1;
        return "兼"
                + mountainAt(sitting + offset)
                + mountainAt(facing + offset);
    }

    private static String mountainAt(int index) {
        // The double modulo keeps negative indexes in range: -1 becomes ((-1 % 24) + 24) % 24 =
        // 23, so stepping back from entry 0 lands on the last entry.
        int normalized = ((index % MOUNTAIN_COUNT) + MOUNTAIN_COUNT)
                % MOUNTAIN_COUNT;
        return CompassReadingCalculator.twentyFourMountains().get(normalized);
    }

    public double getFacingDegrees() { return facingDegrees; }
    public double getSittingDegrees() { return sittingDegrees; }
    public String getFacingMountain() { return facingMountain; }
    public String getSittingMountain() { return sittingMountain; }
    public String getTitle() { return title; }
    public int getSectorIndex() { return sectorIndex; }
}

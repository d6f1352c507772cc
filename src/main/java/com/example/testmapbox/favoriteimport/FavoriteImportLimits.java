/*
 * Bundles the size and count ceilings for favorite imports into one immutable value that is
 * checked on construction, with a DEFAULT instance for ordinary use.
 */
package com.example.testmapbox.favoriteimport;

/** Size and count limits for favorite imports. */
public final class FavoriteImportLimits {

    /**
     * Defaults are 16 MiB of input, 12 MiB each for XML, JSON and a single zip entry, and 24 MiB
     * across a zip. They also allow 128 entries, a 200:1 compression ratio, 20,000 features,
     * 200,000 coordinates and 65,536 description characters.
     */
    public static final FavoriteImportLimits DEFAULT = new FavoriteImportLimits(
            16L * 1024L * 1024L,
            12L * 1024L * 1024L,
            12L * 1024L * 1024L,
            128,
            12L * 1024L * 1024L,
            24L * 1024L * 1024L,
            200.0,
            20_000,
            200_000,
            65_536
    );

    public final long maxInputBytes;
    public final long maxXmlBytes;
    public final long maxJsonBytes;
    public final int maxZipEntries;
    public final long maxZipEntryBytes;
    public final long maxZipTotalBytes;
    public final double maxZipCompressionRatio;
    public final int maxFeatures;
    public final int maxCoordinates;
    public final int maxDescriptionChars;

    public FavoriteImportLimits(
            long maxInputBytes,
            long maxXmlBytes,
            long maxJsonBytes,
            int maxZipEntries,
            long maxZipEntryBytes,
            long maxZipTotalBytes,
            double maxZipCompressionRatio,
            int maxFeatures,
            int maxCoordinates,
            int maxDescriptionChars
    ) {
        // Every count and byte size must be above zero and the ratio at least 1.0; any violation
        // throws before a field is set.
        if (maxInputBytes <= 0 || maxXmlBytes <= 0 || maxJsonBytes <= 0
                || maxZipEntries <= 0 || maxZipEntryBytes <= 0 || maxZipTotalBytes <= 0
                || maxZipCompressionRatio < 1.0
                || maxFeatures <= 0 || maxCoordinates <= 0 || maxDescriptionChars <= 0) {
            throw new IllegalArgumentException("All import limits must be positive");
        }
        this.maxInputBytes = maxInputBytes;
        // XML and JSON limits are clamped to the input limit, so a 20 MiB XML limit with 16 MiB of
        // input becomes 16 MiB.
        this.maxXmlBytes = Math.min(maxXmlBytes, maxInputBytes);
        this.maxJsonBytes = Math.min(maxJsonBytes, maxInputBytes);
        this.maxZipEntries = maxZipEntries;
        this.maxZipEntryBytes = maxZipEntryBytes;
        this.maxZipTotalBytes = maxZipTotalBytes;
        this.maxZipCompressionRatio = maxZipCompressionRatio;
        this.maxFeatures = maxFeatures;
        this.maxCoordinates = maxCoordinates;
        this.maxDescriptionChars = maxDescriptionChars;
    }
}

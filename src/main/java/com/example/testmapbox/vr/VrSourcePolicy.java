/*
 * Turns VR source type codes, given as strings or ints, into yes/no answers about the kind of
 * source. String types are trimmed and parsed first; null or non-integer text counts as neither
 * aerial nor ground. Aerial naming is also chosen by a fixed id prefix, whatever the type.
 */
package com.example.testmapbox.vr;

/**
 * Classifies VR/360 source types: 0 and 1 are aerial, 2 and 3 are ground;
 * 1 and 3 are platform hosted.
 */
public final class VrSourcePolicy {
    private static final int THIRD_PARTY_AERIAL = 0;
    private static final int PLATFORM_HOSTED_AERIAL = 1;
    private static final int THIRD_PARTY_GROUND = 2;
    private static final int PLATFORM_HOSTED_GROUND = 3;

    private VrSourcePolicy() {}

    public static boolean isAerialPanorama(String type) {
        Integer parsed = parseType(type);
        return parsed != null && isAerialPanorama(parsed);
    }

    /**
     * Example: "dji_0012" matches the prefix ignoring case, with '_' fourth, so this is true for
     * any type. "DJIX" fails on its fourth char, and "DJI" alone is too short, so both then depend
     * on the type.
     */
    public static boolean shouldUseAerialNaming(
            String dataId,
            String type
    ) {
        String safeId = dataId == null ? "" : dataId.trim();
        boolean djiGenerated = safeId.length() > 3
                && safeId.regionMatches(true, 0, "DJI", 0, 3)
                && (safeId.charAt(3) == '_' || safeId.charAt(3) == '-'
                || Character.isDigit(safeId.charAt(3)));
        return djiGenerated || isAerialPanorama(type);
    }

    public static boolean isGroundPanorama(String type) {
        Integer parsed = parseType(type);
        return parsed != null && isGroundPanorama(parsed);
    }

    /**
     * Trims, then parses. Null, empty or non-integer text such as "1.0" gives null; " 3 " gives 3.
     */
    private static Integer parseType(String type) {
        if (type == null) {
            return null;
        }
        try {
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    public static boolean isAerialPanorama(int type) {
        return type == THIRD_PARTY_AERIAL || type == PLATFORM_HOSTED_AERIAL;
    }

    public static boolean isGroundPanorama(int type) {
        return type == THIRD_PARTY_GROUND || type == PLATFORM_HOSTED_GROUND;
    }

    /**
     * Only 1 and 3 count as platform hosted; each of them is also aerial or ground.
     */
    public static boolean isPlatformHosted(int type) {
        return type == PLATFORM_HOSTED_AERIAL || type == PLATFORM_HOSTED_GROUND;
    }
}

package com.example.testmapbox.contribution;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Formats the service's ISO-8601 times in Shanghai local time. */
public final class PointsTimeFormatter {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private PointsTimeFormatter() {
    }

    /** Returns fallback when iso is null or not an ISO-8601 time with an offset. */
    public static String formatShanghai(String iso, String fallback) {
        try {
            return OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.of("Asia/Shanghai")).format(FORMAT);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

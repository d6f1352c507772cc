/*
 * Converts EXIF GPS values, given as degree/minute/second rationals plus hemisphere letters, into
 * signed decimal latitude and longitude. parse normalizes the refs and calls parseDms on each
 * value; parseDms splits the value into three parts and converts each part with parseRational.
 * parse then checks ranges and applies the sign. Every malformed input throws
 * IllegalArgumentException inside these helpers, and parse turns it into an empty Optional, so
 * callers get no exception.
 */
package com.example.testmapbox.vr;

import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.Optional;

public final class VrExifCoordinateParser {

    private VrExifCoordinateParser() {
    }

    /**
     * All four arguments are required, e.g. "40/1,26/1,4612/100" with " n" and
     * "73/1,58/1,4086/100" with "W" gives about 40.44614 and -73.97802.
     */
    public static Optional<Coordinate> parse(@Nullable String latitudeDms,
            @Nullable String latitudeRef,
            @Nullable String longitudeDms,
            @Nullable String longitudeRef) {
        try {
            double latitude = parseDms(latitudeDms);
            double longitude = parseDms(longitudeDms);
            String normalizedLatitudeRef = normalizeRef(latitudeRef);
            String normalizedLongitudeRef = normalizeRef(longitudeRef);

            boolean validLatitudeRef = "N".equals(normalizedLatitudeRef)
                    || "S".equals(normalizedLatitudeRef);
            boolean validLongitudeRef = "E".equals(normalizedLongitudeRef)
                    || "W".equals(normalizedLongitudeRef);
            if (!validLatitudeRef || !validLongitudeRef) {
                return Optional.empty();
            }
            // Checks the unsigned magnitudes before the sign is applied; negatives were already
            // rejected in parseDms, so this bounds both hemispheres.
            if (latitude > 90.0D || longitude > 180.0D) {
                return Optional.empty();
            }

            if ("S".equals(normalizedLatitudeRef)) {
                latitude = -latitude;
            }
            if ("W".equals(normalizedLongitudeRef)) {
                longitude = -longitude;
            }
            return Optional.of(new Coordinate(latitude, longitude));
        } catch (IllegalArgumentException ignored) {
            return Optional.empty();
        }
    }

    private static double parseDms(@Nullable String dms) {
        if (dms == null) {
            throw new IllegalArgumentException("Missing EXIF coordinate");
        }
        // Limit -1 keeps trailing empty fields, so the part count reflects every comma, e.g.
        // "1/1,2/1," yields three parts with an empty last one.
        String[] parts = dms.split(",", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("EXIF coordinate must contain degrees, minutes and seconds");
        }

        double degrees = parseRational(parts[0]);
        double minutes = parseRational(parts[1]);
        double seconds = parseRational(parts[2]);
        // Minutes and seconds must lie in [0, 60); degrees are only checked for sign here, and
        // their upper bound is applied in parse.
        if (degrees < 0.0D
                || minutes < 0.0D
                || minutes >= 60.0D
                || seconds < 0.0D
                || seconds >= 60.0D) {
            throw new IllegalArgumentException("EXIF coordinate is outside DMS bounds");
        }

        // For 40, 26 and 46.12 this is 40 + 0.43333 + 0.01281 = 40.44614.
        double decimal = degrees + minutes / 60.0D + seconds / 3_600.0D;
        // A finite numerator over a tiny denominator, such as 1e308/1e-10, overflows to infinity
        // and is rejected here.
        if (!Double.isFinite(decimal)) {
            throw new IllegalArgumentException("EXIF coordinate is not finite");
        }
        return decimal;
    }

    private static double parseRational(String rational) {
        String[] parts = rational.trim().split("/", -1);
        if (parts.length != 2) {
            throw new IllegalArgumentException("Malformed EXIF rational");
        }
        // Double.parseDouble throws NumberFormatException, a subclass of IllegalArgumentException,
        // so non-numeric text also ends as an empty Optional.
        double numerator = Double.parseDouble(parts[0].trim());
        double denominator = Double.parseDouble(parts[1].trim());
        if (!Double.isFinite(numerator)
                || !Double.isFinite(denominator)
                || denominator == 0.0D) {
            throw new IllegalArgumentException("Invalid EXIF rational");
        }
        return numerator / denominator;
    }

    private static String normalizeRef(@Nullable String ref) {
        // Null becomes an empty string, which fails both hemisphere checks; Locale.US keeps the
        // uppercasing independent of the device locale.
        return ref == null ? "" : ref.trim().toUpperCase(Locale.US);
    }

    public static final class Coordinate {
        public final double latitude;
        public final double longitude;

        Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}

/*
 * Static helpers that build the exif URL for an image on the platform.example domain, read an
 * altitude in meters from the exif JSON, and turn a place name plus an altitude into a display
 * label. On failure they return null, or for labels just the place name, and do not throw.
 */
package com.example.testmapbox.vr;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.util.Locale;

final class PlatformVrAltitudeMetadata {
    private static final String PLATFORM_IMAGE_ROOT_DOMAIN = "platform.example";

    private PlatformVrAltitudeMetadata() {
    }

    static String buildExifUrl(String rawImageUrl) {
        if (rawImageUrl == null) return null;
        String trimmed = rawImageUrl.trim();
        if (trimmed.isEmpty()) return null;
        try {
            URI uri = URI.create(trimmed);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Rejects URLs that lack a scheme or a host, and any that carry user info.
            if (scheme == null || host == null || uri.getRawUserInfo() != null) return null;
            String normalizedScheme = scheme.toLowerCase(Locale.ROOT);
            String normalizedHost = host.toLowerCase(Locale.ROOT);
            if (!"http".equals(normalizedScheme) && !"https".equals(normalizedScheme)) return null;
            // The suffix check includes the dot. A host such as notplatform.example is refused,
            // while img.platform.example passes.
            if (!PLATFORM_IMAGE_ROOT_DOMAIN.equals(normalizedHost)
                    && !normalizedHost.endsWith("." + PLATFORM_IMAGE_ROOT_DOMAIN)) return null;
            // The fragment is cut before the query, so a '?' inside the fragment is not taken for
            // the query. A path ending in a.jpg?w=1#x becomes a.jpg?exif.
            int fragment = trimmed.indexOf('#');
            if (fragment >= 0) trimmed = trimmed.substring(0, fragment);
            int query = trimmed.indexOf('?');
            if (query >= 0) trimmed = trimmed.substring(0, query);
            return trimmed + "?exif";
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    static Double parseAltitudeMeters(String body) {
        if (body == null || body.trim().isEmpty()) return null;
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) return null;
            JsonObject object = root.getAsJsonObject();
            // Any "error" key means no altitude, whatever the other fields hold.
            if (object.has("error")) return null;
            Double altitude = parseExifNumber(extractValue(object.get("GPSAltitude")));
            if (altitude == null || altitude.isNaN() || altitude.isInfinite()) return null;
            // A ref of "1", or one containing "below", makes the value negative even if it already
            // was. For example, GPSAltitude "1234/10" with ref 1 gives -123.4.
            return isBelowSeaLevel(extractValue(object.get("GPSAltitudeRef")))
                    ? -Math.abs(altitude) : altitude;
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    static String formatLabel(String placeName, Double altitudeMeters) {
        String safePlaceName = placeName == null ? "" : placeName;
        if (altitudeMeters == null || altitudeMeters.isNaN() || altitudeMeters.isInfinite()) {
            return safePlaceName;
        }
        // Rounds half-up to one decimal, then strips trailing zeros. 123.45 gives "123.5". 100.0
        // becomes 1E+2, which toPlainString prints as "100".
        BigDecimal rounded = BigDecimal.valueOf(altitudeMeters).setScale(1, RoundingMode.HALF_UP);
        String altitudeText = "海拔 " + rounded.stripTrailingZeros().toPlainString() + "米";
        return safePlaceName.isEmpty() ? altitudeText : safePlaceName + "\n" + altitudeText;
    }

    /**
     * Accepts either a bare primitive or an object whose "val" member holds the value. Arrays and
     * other shapes give null.
     */
    private static String extractValue(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            JsonElement value = element.getAsJsonObject().get("val");
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
        return element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static Double parseExifNumber(String raw) {
        if (raw == null) return null;
        String value = raw.trim();
        if (value.isEmpty()) return null;
        int firstSlash = value.indexOf('/');
        // Only a value with exactly one slash, and text before it, is read as a rational. "12/3/4"
        // and "/5" fall through to parseDouble, and its NumberFormatException is caught by
        // parseAltitudeMeters.
        if (firstSlash > 0 && firstSlash == value.lastIndexOf('/')) {
            double numerator = Double.parseDouble(value.substring(0, firstSlash).trim());
            double denominator = Double.parseDouble(value.substring(firstSlash + 1).trim());
            // A zero denominator gives null instead of infinity or NaN.
            return denominator == 0d ? null : numerator / denominator;
        }
        return Double.parseDouble(value);
    }

    private static boolean isBelowSeaLevel(String altitudeRef) {
        if (altitudeRef == null) return false;
        String normalized = altitudeRef.trim().toLowerCase(Locale.ROOT);
        return "1".equals(normalized) || normalized.contains("below");
    }
}

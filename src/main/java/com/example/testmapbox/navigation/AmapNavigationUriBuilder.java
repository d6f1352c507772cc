/*
 * Builds an androidamap navigation URI for a destination point. It first rejects coordinates
 * outside the valid latitude and longitude ranges, then URL-encodes the text parameters. A blank
 * name is replaced by the coordinates themselves.
 */
package com.example.testmapbox.navigation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class AmapNavigationUriBuilder {
    private static final String SOURCE_APPLICATION = "3dMap";

    private AmapNavigationUriBuilder() {
    }

    public static String build(double latitude, double longitude, String poiName) {
        validateCoordinates(latitude, longitude);

        // Null or whitespace-only names fall back to the coordinates with six decimals. For
        // example, (39.9, 116.4) gives 39.900000,116.400000, which is encoded as
        // 39.900000%2C116.400000. Locale.US keeps the decimal point a dot on every device locale.
        String displayName = poiName == null ? "" : poiName.trim();
        if (displayName.isEmpty()) {
            displayName = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        }

        return "androidamap://navi"
                + "?sourceApplication=" + encode(SOURCE_APPLICATION)
                + "&lat=" + latitude
                + "&lon=" + longitude
                + "&poiname=" + encode(displayName)
                + "&dev=1&style=0";
    }

    private static void validateCoordinates(double latitude, double longitude) {
        // NaN has to be tested explicitly, since every comparison with NaN is false and it would
        // slip past the range checks. The bounds themselves, such as 90 or -180, are accepted.
        if (Double.isNaN(latitude) || Double.isInfinite(latitude)
                || Double.isNaN(longitude) || Double.isInfinite(longitude)
                || latitude < -90 || latitude > 90
                || longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("Invalid navigation coordinates");
        }
    }

    private static String encode(String value) {
        try {
            // Every Java platform must support UTF-8, so the catch only rewraps the checked
            // exception.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 is unavailable", e);
        }
    }
}

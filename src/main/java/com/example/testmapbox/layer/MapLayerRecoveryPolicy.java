/*
 * Holds static checks that decide when the map should start from a local style, fall back after a
 * style error, or reload the default Tianditu layer, plus a builder for that layer's tile URL.
 * Each string input is trimmed, and null is treated as empty.
 */
package com.example.testmapbox.layer;

public final class MapLayerRecoveryPolicy {
    private static final String MAPBOX_STYLE_PREFIX = "mapbox://";
    private static final String TIANDITU_IMAGE_URL_PREFIX =
            "https://t0.tianditu.gov.cn/DataServer?T=img_w&x={x}&y={y}&l={z}&tk=";

    private MapLayerRecoveryPolicy() {
    }

    public static boolean hasUsableMapboxToken(String token) {
        String trimmed = trim(token);
        // Requires the pk. prefix plus at least one more character: "pk." fails and " pk.x "
        // passes.
        return trimmed.startsWith("pk.") && trimmed.length() > 3;
    }

    public static boolean shouldBootstrapWithLocalStyle(String styleUrl, String mapboxToken) {
        String normalizedStyleUrl = trim(styleUrl);
        return normalizedStyleUrl.isEmpty()
                || normalizedStyleUrl.startsWith(MAPBOX_STYLE_PREFIX) && !hasUsableMapboxToken(mapboxToken);
    }

    public static boolean shouldFallbackAfterStyleError(boolean mapLoadErrored,
                                                 boolean fallbackAlreadyRequested,
                                                 String errorSource) {
        return mapLoadErrored && !fallbackAlreadyRequested && "style".equalsIgnoreCase(trim(errorSource));
    }

    public static boolean shouldReloadDefaultTianditu(boolean hasDefaultTokenConfigured,
                                               boolean restoreAlreadyRequested,
                                               String currentToken,
                                               String defaultToken) {
        return hasDefaultTokenConfigured
                && !restoreAlreadyRequested
                && trim(currentToken).isEmpty()
                && !trim(defaultToken).isEmpty();
    }

    public static String tiandituImageUrl(String token) {
        // A null or blank token yields the prefix with nothing after tk=.
        return TIANDITU_IMAGE_URL_PREFIX + trim(token);
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}

/*
 * Static helpers for post titles and image URL strings. A panorama post's title carries
 * PANORAMA_TITLE_PREFIX, a visible display prefix followed by an invisible marker. The title
 * helpers add that prefix, strip it for display, or remove the marker. The URL helpers split
 * comma-separated strings and pick the first source that yields a URL, in a set preference order.
 */
package com.example.testmapbox.comment;

import java.util.ArrayList;

public final class CommentMediaUtils {
    private static final int MAX_POST_TITLE_CODE_POINTS = 20;
    private static final String DEFAULT_PANORAMA_TITLE = "\u5168\u666f\u4f5c\u54c1";
    private static final String PANORAMA_MACHINE_MARKER = "\u2063";
    private static final String PANORAMA_DISPLAY_PREFIX = "\u3010\u5168\u666f\u3011";

    static final String PANORAMA_TITLE_PREFIX = PANORAMA_DISPLAY_PREFIX + PANORAMA_MACHINE_MARKER;

    private CommentMediaUtils() {
    }

    /**
     * Repeated prefixes are stripped first, so re-tagging a title does not stack prefixes. The
     * prefix is five code points, leaving 15 of the 20 for the title. Truncation counts code
     * points so a surrogate pair is never cut.
     */
    static String panoramaTitle(String title) {
        String rawTitle = title == null ? "" : title.trim();
        while (rawTitle.startsWith(PANORAMA_TITLE_PREFIX) || rawTitle.startsWith(PANORAMA_DISPLAY_PREFIX)) {
            int prefixLength = rawTitle.startsWith(PANORAMA_TITLE_PREFIX)
                    ? PANORAMA_TITLE_PREFIX.length() : PANORAMA_DISPLAY_PREFIX.length();
            rawTitle = rawTitle.substring(prefixLength).trim();
        }
        if (rawTitle.isEmpty()) {
            rawTitle = DEFAULT_PANORAMA_TITLE;
        }

        int visibleTitleLength = MAX_POST_TITLE_CODE_POINTS - PANORAMA_TITLE_PREFIX.codePointCount(0, PANORAMA_TITLE_PREFIX.length());
        String visibleTitle = rawTitle.codePointCount(0, rawTitle.length()) > visibleTitleLength
                ? rawTitle.substring(0, rawTitle.offsetByCodePoints(0, visibleTitleLength))
                : rawTitle;
        return PANORAMA_TITLE_PREFIX + visibleTitle;
    }

    /**
     * Drops the invisible marker wherever it occurs and leaves any display prefix in place.
     */
    static String regularTitle(String title) {
        return title == null ? "" : title.replace(PANORAMA_MACHINE_MARKER, "");
    }

    static String panoramaDisplayTitle(String title) {
        if (title == null) {
            return DEFAULT_PANORAMA_TITLE;
        }
        String trimmed = title.trim();
        // The full prefix is checked first because it begins with the display prefix. Testing the
        // display prefix first would leave the marker in the title.
        if (trimmed.startsWith(PANORAMA_TITLE_PREFIX)) {
            trimmed = trimmed.substring(PANORAMA_TITLE_PREFIX.length()).trim();
        } else if (trimmed.startsWith(PANORAMA_DISPLAY_PREFIX)) {
            trimmed = trimmed.substring(PANORAMA_DISPLAY_PREFIX.length()).trim();
        }
        return trimmed.isEmpty() ? DEFAULT_PANORAMA_TITLE : trimmed;
    }

    static String displayTitle(String title) {
        if (title == null) {
            return "";
        }
        String trimmed = title.trim();
        if (trimmed.startsWith(PANORAMA_TITLE_PREFIX) || trimmed.startsWith(PANORAMA_DISPLAY_PREFIX)) {
            return panoramaDisplayTitle(trimmed);
        }
        return regularTitle(title);
    }

    /**
     * Only the full prefix, with its marker, counts. The post must also be type 0 with exactly one
     * picUrl entry.
     */
    static boolean isPanoramaPost(CommentListData.ListBean item) {
        return item != null
                && item.type == 0
                && item.name != null
                && item.name.trim().startsWith(PANORAMA_TITLE_PREFIX)
                && splitUrls(item.picUrl).size() == 1;
    }

    static String panoramaImageUrl(CommentListData.ListBean item) {
        ArrayList<String> urls = item == null ? new ArrayList<>() : splitUrls(item.picUrl);
        return urls.size() == 1 ? urls.get(0) : "";
    }

    static String previewImages(CommentListData.ListBean item) {
        return item == null ? "" : firstNonBlank(item.prePicUrl, item.smallPicUrl, item.picUrl);
    }

    static String contentImages(CommentListData.ListBean item) {
        return item == null ? "" : firstNonBlank(item.picUrl, item.prePicUrl, item.smallPicUrl);
    }

    /**
     * A value counts only if it yields at least one URL, so " , " is skipped. The winning value is
     * returned trimmed but still comma-separated.
     */
    static String firstNonBlank(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!splitUrls(value).isEmpty()) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * For "a.jpg, ,b.jpg" the result is [a.jpg, b.jpg]. Blank pieces are dropped, and null or
     * blank input gives a new empty list rather than null.
     */
    static ArrayList<String> splitUrls(String total) {
        ArrayList<String> result = new ArrayList<>();
        if (total == null || total.trim().isEmpty()) {
            return result;
        }

        String[] split = total.split(",");
        for (String item : split) {
            String url = item == null ? "" : item.trim();
            if (!url.isEmpty()) {
                result.add(url);
            }
        }
        return result;
    }

    /**
     * Uses the same preference order as previewImages, then keeps only the first URL.
     */
    public static String markerPreviewUrl(CommentListData.ListBean item) {
        return item == null ? "" : firstUrl(firstNonBlank(item.prePicUrl, item.smallPicUrl, item.picUrl));
    }

    public static String markerPreviewUrl(CommentMapListDataNew.DataBean item) {
        return item == null ? "" : firstUrl(firstNonBlank(item.prePicUrl, item.smallPicUrl, item.picUrl));
    }

    private static String firstUrl(String value) {
        ArrayList<String> urls = splitUrls(value);
        return urls.isEmpty() ? "" : urls.get(0);
    }
}

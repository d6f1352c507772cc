/*
 * Prepares comment text for sending by turning every line break into U+2028, and detects emoji by
 * code point range.
 */
package com.example.testmapbox.comment;

public final class MapCircleTextPolicy {
    private static final char BACKEND_SAFE_LINE_SEPARATOR = '\u2028';

    private MapCircleTextPolicy() {
    }

    public static String normalizeForTransport(CharSequence text) {
        if (text == null) {
            return "";
        }

        String value = text.toString();
        // Text with no CR or LF is returned unchanged.
        if (value.indexOf('\r') < 0 && value.indexOf('\n') < 0) {
            return value;
        }
        // CRLF is folded first so it becomes one separator, not two; "a\r\nb" and "a\rb" both give
        // a, U+2028, b.
        return value.replace("\r\n", "\n")
                .replace('\r', '\n')
                .replace('\n', BACKEND_SAFE_LINE_SEPARATOR);
    }

    public static boolean containsEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        // Walks by code point so a surrogate pair is tested as one supplementary character, which
        // the range starting at 0x1F000 needs.
        for (int index = 0; index < text.length(); ) {
            int codePoint = Character.codePointAt(text, index);
            if (isEmojiCodePoint(codePoint)) {
                return true;
            }
            index += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int codePoint) {
        // Besides the two symbol ranges, the combining keycap mark and variation selector-16 also
        // count, so a keycap sequence is flagged.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0x20E3
                || codePoint == 0xFE0F;
    }
}

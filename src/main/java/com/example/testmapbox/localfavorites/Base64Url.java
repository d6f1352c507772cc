/*
 * Converts bytes to and from URL-safe Base64 text without padding or line breaks. encode writes
 * only '-' and '_' and never adds '='; decode also accepts '+', '/' and up to two trailing '=', so
 * standard Base64 text decodes too.
 */
package com.example.testmapbox.localfavorites;

import java.io.ByteArrayOutputStream;

/** URL 安全的无换行 Base64 编解码器。 */
final class Base64Url {
    /**
     * The array index is the six-bit value: 0-25 upper case, 26-51 lower case, 52-61 digits, 62
     * '-', 63 '_'. valueOf must stay its inverse.
     */
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

    private Base64Url() {
    }

    static String encode(byte[] value) {
        if (value == null || value.length == 0) {
            return "";
        }
        // The capacity equals the exact unpadded length ceil(4n/3). For one byte it is (4+2)/3 =
        // 2.
        StringBuilder encoded = new StringBuilder((value.length * 4 + 2) / 3);
        for (int offset = 0; offset < value.length; offset += 3) {
            int b1 = value[offset] & 0xFF;
            int b2 = offset + 1 < value.length ? value[offset + 1] & 0xFF : 0;
            int b3 = offset + 2 < value.length ? value[offset + 2] & 0xFF : 0;
            int combined = (b1 << 16) | (b2 << 8) | b3;
            encoded.append(ALPHABET[(combined >>> 18) & 0x3F]);
            encoded.append(ALPHABET[(combined >>> 12) & 0x3F]);
            // A short final group writes only the characters that carry real bits: 1 byte gives 2
            // characters, 2 bytes give 3. For the byte 0xFF, combined is 0xFF0000, the indices are
            // 63 and 48, and the output is "_w".
            if (offset + 1 < value.length) {
                encoded.append(ALPHABET[(combined >>> 6) & 0x3F]);
            }
            if (offset + 2 < value.length) {
                encoded.append(ALPHABET[combined & 0x3F]);
            }
        }
        return encoded.toString();
    }

    static byte[] decode(String value) {
        if (value == null) {
            throw new IllegalArgumentException("Base64URL value is null");
        }
        int end = value.length();
        while (end > 0 && value.charAt(end - 1) == '=') {
            end--;
        }
        // A data length of 4k+1 cannot hold a whole byte, and more than two '=' is not valid
        // padding.
        if (end % 4 == 1 || value.length() - end > 2) {
            throw new IllegalArgumentException("Invalid Base64URL length");
        }
        for (int index = end; index < value.length(); index++) {
            if (value.charAt(index) != '=') {
                throw new IllegalArgumentException("Invalid padding");
            }
        }
        ByteArrayOutputStream decoded = new ByteArrayOutputStream(end * 3 / 4);
        int buffer = 0;
        int bits = 0;
        // Bits build up six at a time, and a byte is written whenever eight are available. For
        // "_w", 63 and then 48 give buffer 4080 with 12 bits, so 255 is written and 4 bits remain.
        // Leftover bits are dropped at the end.
        for (int index = 0; index < end; index++) {
            int sixBits = valueOf(value.charAt(index));
            if (sixBits < 0) {
                throw new IllegalArgumentException("Invalid Base64URL character");
            }
            buffer = (buffer << 6) | sixBits;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                decoded.write((buffer >>> bits) & 0xFF);
            }
        }
        return decoded.toByteArray();
    }

    private static int valueOf(char character) {
        if (character >= 'A' && character <= 'Z') {
            return character - 'A';
        }
        if (character >= 'a' && character <= 'z') {
            return character - 'a' + 26;
        }
        if (character >= '0' && character <= '9') {
            return character - '0' + 52;
        }
        // '+' and '/' share the values of '-' and '_'. -1 marks any other character, including '='
        // inside the data.
        if (character == '-' || character == '+') {
            return 62;
        }
        if (character == '_' || character == '/') {
            return 63;
        }
        return -1;
    }
}

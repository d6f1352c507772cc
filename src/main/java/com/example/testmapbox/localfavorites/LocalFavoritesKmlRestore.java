/*
 * Turns the bytes of a chosen KML file into a LocalFavoritesRestorePlan that pairs a decoded
 * favorites snapshot with the current one. Files whose bytes lack the manifest marker, or whose
 * XML has no Data element named with it, go through the general favorite import decoder instead.
 * Marked files are size-checked, scanned for DOCTYPE and ENTITY declarations, and parsed with SAX
 * to pull out a Base64URL manifest whose flat JSON gives counts, a SHA-256 and a gzip payload. The
 * payload is inflated into a snapshot by LocalFavoritesCodec and accepted only when its counts and
 * canonical hash equal the manifest's. Every failure surfaces as a LocalFavoritesException
 * carrying a code and a Chinese user message.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.FavoriteImportDecoder;
import com.example.testmapbox.favoriteimport.FavoriteImportException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Builds a restore plan from a KML file, verifying findmap backup manifests when present. */
public final class LocalFavoritesKmlRestore {
    /**
     * Raw KML cap of 192 MiB, enforced only on files carrying the manifest marker; ordinary
     * imports are not measured against it here.
     */
    private static final int MAX_BACKUP_KML_BYTES = 192 * 1024 * 1024;
    /**
     * Cap on manifest text, checked while SAX collects characters and again on the extracted
     * string in preview().
     */
    private static final int MAX_MANIFEST_BASE64_CHARS = 80 * 1024 * 1024;
    /**
     * Cap on decoded manifest bytes; FlatJson also reuses it as the maximum length of any single
     * JSON string.
     */
    private static final int MAX_MANIFEST_JSON_BYTES = 60 * 1024 * 1024;
    /**
     * Cap on the payload's Base64URL text, checked before that text is decoded.
     */
    private static final int MAX_PAYLOAD_BASE64_CHARS = 46 * 1024 * 1024;

    /**
     * Only static helpers; no instances are created.
     */
    private LocalFavoritesKmlRestore() {
    }

    /**
     * Chooses between the ordinary import path and the verified backup path. The cheap marker scan
     * decides the path, the size and declaration checks run before any XML parsing, and each
     * manifest limit is checked before the next decoding step, so oversized input fails with
     * KML_BACKUP_LIMIT before it is expanded further.
     */
    public static LocalFavoritesRestorePlan preview(
            byte[] kmlBytes,
            String fileName,
            LocalFavoritesSnapshot currentSnapshot
    ) throws LocalFavoritesException {
        if (kmlBytes == null || kmlBytes.length == 0) {
            throw failure("KML_BACKUP_EMPTY", "所选收藏文件为空", null);
        }
        if (currentSnapshot == null) {
            throw LocalFavoritesSnapshot.invalid("当前收藏快照为空");
        }
        // A plain byte search; the marker may appear anywhere, even outside a Data name attribute,
        // which is why a null manifest below still falls back to ordinary import.
        if (!containsAscii(kmlBytes, "findmap_backup_manifest_v1")) {
            return ordinary(kmlBytes, fileName, currentSnapshot);
        }
        if (kmlBytes.length > MAX_BACKUP_KML_BYTES) {
            throw failure("KML_BACKUP_LIMIT", "收藏备份超过安全恢复上限", null);
        }
        if (containsForbiddenDeclaration(kmlBytes)) {
            throw failure("KML_BACKUP_UNSAFE_XML", "收藏备份包含被禁止的外部实体声明", null);
        }
        // Null means no Data element named with the marker was found; an empty string means the
        // element existed but its value text was blank after trimming.
        String encodedManifest = extractManifest(kmlBytes);
        if (encodedManifest == null) {
            return ordinary(kmlBytes, fileName, currentSnapshot);
        }
        if (encodedManifest.isEmpty()) {
            throw failure("KML_BACKUP_INVALID_MANIFEST", "收藏备份声明了清单但内容缺失", null);
        }
        if (encodedManifest.length() > MAX_MANIFEST_BASE64_CHARS) {
            throw failure("KML_BACKUP_LIMIT", "收藏备份清单超过安全上限", null);
        }
        byte[] manifestBytes;
        try {
            manifestBytes = Base64Url.decode(encodedManifest);
        } catch (IllegalArgumentException exception) {
            throw failure("KML_BACKUP_INVALID_MANIFEST", "收藏备份清单不是有效的 Base64URL", exception);
        }
        if (manifestBytes.length > MAX_MANIFEST_JSON_BYTES) {
            throw failure("KML_BACKUP_LIMIT", "收藏备份清单解码后超过安全上限", null);
        }
        // Bytes are decoded as UTF-8; Manifest.parse then enforces the exact key set and value
        // ranges.
        Manifest manifest = Manifest.parse(new String(manifestBytes, StandardCharsets.UTF_8));
        LocalFavoritesSnapshot backupSnapshot = decodePayload(manifest);
        // Verification runs after full decoding, so a mismatch is only detected once the payload
        // has been inflated and parsed.
        verify(manifest, backupSnapshot);
        // The third argument is true here and false in ordinary(), separating plans built from a
        // verified backup manifest from plain imports.
        return new LocalFavoritesRestorePlan(backupSnapshot, currentSnapshot, true);
    }

    /**
     * Decodes the file as a single imported bundle and maps it to a snapshot. Import failures keep
     * their code under a KML_IMPORT_ prefix, so an import code FOO becomes KML_IMPORT_FOO, and the
     * decoder's message is appended after the Chinese prefix.
     */
    private static LocalFavoritesRestorePlan ordinary(
            byte[] kmlBytes,
            String fileName,
            LocalFavoritesSnapshot currentSnapshot
    ) throws LocalFavoritesException {
        try {
            LocalFavoritesSnapshot backupSnapshot = ImportedBundleFavoritesMapper.map(
                    Collections.singletonList(new FavoriteImportDecoder().decode(kmlBytes, fileName)));
            return new LocalFavoritesRestorePlan(backupSnapshot, currentSnapshot, false);
        } catch (FavoriteImportException exception) {
            throw new LocalFavoritesException(
                    "KML_IMPORT_" + exception.code,
                    "无法导入该收藏文件：" + exception.getMessage(),
                    exception
            );
        }
    }

    /**
     * Parses the KML with SAX and returns the manifest text the handler collected, or null when no
     * matching Data element exists. Any exception, including the handler's own SAXExceptions for
     * duplicates or the length cap, becomes KML_BACKUP_INVALID_XML.
     */
    private static String extractManifest(byte[] data) throws LocalFavoritesException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            try {
                // Some factory implementations do not support this setter; parsing proceeds
                // without it.
                factory.setXIncludeAware(false);
            } catch (UnsupportedOperationException ignored) {
            }
            // Each feature is best effort: an unsupported one is silently skipped, leaving the
            // byte scan in preview() and the entity resolver below to reject declarations and
            // external entities.
            setFeatureIfSupported(factory, "http://apache.org/xml/features/disallow-doctype-decl", true);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            setFeatureIfSupported(factory, "http://javax.xml.XMLConstants/feature/secure-processing", true);
            ManifestHandler handler = new ManifestHandler();
            InputSource source = new InputSource(new ByteArrayInputStream(data));
            // Tells the parser to decode the bytes as UTF-8.
            source.setEncoding("UTF-8");
            SAXParser parser = factory.newSAXParser();
            // Any request to resolve an external entity aborts the parse with a SAXException.
            parser.getXMLReader().setEntityResolver((publicId, systemId) -> {
                throw new SAXException("external entities are disabled");
            });
            parser.parse(source, handler);
            return handler.value;
        } catch (Exception exception) {
            throw failure("KML_BACKUP_INVALID_XML", "收藏备份 XML 无效或不安全", exception);
        }
    }

    /**
     * Decodes the payload in three stages: Base64URL text to gzip bytes, gzip to at most 32 MiB of
     * raw bytes, then LocalFavoritesCodec to a snapshot.
     */
    private static LocalFavoritesSnapshot decodePayload(Manifest manifest) throws LocalFavoritesException {
        if (manifest.payload.length() > MAX_PAYLOAD_BASE64_CHARS) {
            throw failure("KML_BACKUP_LIMIT", "收藏备份数据超过安全上限", null);
        }
        byte[] compressed;
        try {
            compressed = Base64Url.decode(manifest.payload);
        } catch (IllegalArgumentException exception) {
            throw failure("KML_BACKUP_INVALID_MANIFEST", "收藏备份数据不是有效的 Base64URL", exception);
        }
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = gzip.read(buffer)) != -1) {
                // The sum is computed in long so it cannot overflow; for example 32 MiB
                // (33,554,432 bytes) already buffered plus a 16,384-byte read gives 33,570,816 and
                // fails before writing, while exactly 32 MiB is allowed.
                if (output.size() + (long) read > 32L * 1024 * 1024) {
                    // Thrown inside the try, this is caught by the LocalFavoritesException clause
                    // below, which rethrows it unchanged because its code starts with KML_BACKUP_.
                    throw failure("KML_BACKUP_LIMIT", "收藏备份解压后超过 32 MiB 安全上限", null);
                }
                output.write(buffer, 0, read);
            }
            return LocalFavoritesCodec.read(new DataInputStream(new ByteArrayInputStream(output.toByteArray())));
        } catch (LocalFavoritesException exception) {
            // Codec failures with other codes are rewrapped as KML_BACKUP_INVALID_PAYLOAD with the
            // original as cause.
            if (exception.code.startsWith("KML_BACKUP_")) {
                throw exception;
            }
            throw new LocalFavoritesException("KML_BACKUP_INVALID_PAYLOAD", "收藏备份数据校验失败", exception);
        } catch (IOException | RuntimeException exception) {
            throw new LocalFavoritesException("KML_BACKUP_INVALID_PAYLOAD", "收藏备份数据损坏", exception);
        }
    }

    /**
     * Counts items by kind and compares them, together with the folder count, with the manifest
     * before checking the hash. Any kind other than POINT or LINE is counted as an area.
     */
    private static void verify(Manifest manifest, LocalFavoritesSnapshot snapshot) throws LocalFavoritesException {
        int points = 0;
        int lines = 0;
        int areas = 0;
        for (LocalFavoriteItem item : snapshot.items) {
            if (item.kind == LocalFavoriteItem.Kind.POINT) {
                points++;
            } else if (item.kind == LocalFavoriteItem.Kind.LINE) {
                lines++;
            } else {
                areas++;
            }
        }
        if (manifest.folderCount != snapshot.folders.size()
                || manifest.pointCount != points
                || manifest.lineCount != lines
                || manifest.areaCount != areas) {
            throw failure("KML_BACKUP_COUNT_MISMATCH", "收藏备份清单数量与数据不一致", null);
        }
        // Exact, case-sensitive string comparison with the 64-character lowercase hex value that
        // Manifest.parse accepted.
        String actualHash = LocalFavoritesCanonicalizer.sha256(snapshot);
        if (!manifest.snapshotSha256.equals(actualHash)) {
            throw failure("KML_BACKUP_HASH_MISMATCH", "收藏备份完整性校验失败", null);
        }
    }

    /**
     * Byte-by-byte search for the needle's ASCII bytes at every offset. When the needle is longer
     * than the data, the loop bound is negative and the result is false.
     */
    private static boolean containsAscii(byte[] data, String needle) {
        byte[] pattern = needle.getBytes(StandardCharsets.US_ASCII);
        for (int offset = 0; offset <= data.length - pattern.length; offset++) {
            boolean match = true;
            for (int index = 0; index < pattern.length; index++) {
                if (data[offset + index] != pattern[index]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same search with ASCII letters folded to upper case on both sides by subtracting 32; for
     * example 'e' (0x65) becomes 'E' (0x45). Bytes outside a–z, including non-ASCII bytes, must
     * match exactly.
     */
    private static boolean containsAsciiIgnoreCase(byte[] data, String needle) {
        byte[] pattern = needle.getBytes(StandardCharsets.US_ASCII);
        for (int offset = 0; offset <= data.length - pattern.length; offset++) {
            boolean match = true;
            for (int index = 0; index < pattern.length; index++) {
                int actual = data[offset + index] & 0xff;
                int expected = pattern[index] & 0xff;
                if (actual >= 'a' && actual <= 'z') {
                    actual -= 32;
                }
                if (expected >= 'a' && expected <= 'z') {
                    expected -= 32;
                }
                if (actual != expected) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for DOCTYPE or ENTITY declarations in any letter case, both as single-byte text and as
     * UTF-16 in either byte order, before the XML parser sees the bytes.
     */
    private static boolean containsForbiddenDeclaration(byte[] data) {
        return containsAsciiIgnoreCase(data, "<!DOCTYPE")
                || containsAsciiIgnoreCase(data, "<!ENTITY")
                || containsUtf16AsciiIgnoreCase(data, "<!DOCTYPE", true)
                || containsUtf16AsciiIgnoreCase(data, "<!DOCTYPE", false)
                || containsUtf16AsciiIgnoreCase(data, "<!ENTITY", true)
                || containsUtf16AsciiIgnoreCase(data, "<!ENTITY", false);
    }

    /**
     * Matches the needle as two-byte UTF-16 code units whose high byte is zero. In little-endian,
     * '<' is the byte pair 0x3C 0x00; in big-endian it is 0x00 0x3C. The offset advances one byte
     * at a time, so matches at odd positions count too.
     */
    private static boolean containsUtf16AsciiIgnoreCase(
            byte[] data,
            String needle,
            boolean littleEndian
    ) {
        int byteLength = needle.length() * 2;
        for (int offset = 0; offset + byteLength <= data.length; offset++) {
            boolean match = true;
            for (int index = 0; index < needle.length(); index++) {
                int high = data[offset + index * 2 + (littleEndian ? 1 : 0)] & 0xff;
                int low = data[offset + index * 2 + (littleEndian ? 0 : 1)] & 0xff;
                if (high != 0) {
                    match = false;
                    break;
                }
                int expected = needle.charAt(index);
                // Only the low byte is case-folded; the high byte must already be zero.
                if (low >= 'a' && low <= 'z') {
                    low -= 32;
                }
                if (expected >= 'a' && expected <= 'z') {
                    expected -= 32;
                }
                if (low != expected) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swallows both exceptions and LinkageError, so an unknown feature name never stops parsing.
     */
    private static void setFeatureIfSupported(SAXParserFactory factory, String feature, boolean enabled) {
        try {
            factory.setFeature(feature, enabled);
        } catch (Exception | LinkageError ignored) {
        }
    }

    /**
     * Uses the two-argument constructor when there is no cause.
     */
    private static LocalFavoritesException failure(String code, String message, Throwable cause) {
        return cause == null
                ? new LocalFavoritesException(code, message)
                : new LocalFavoritesException(code, message, cause);
    }

    /**
     * Collects the text of a value element inside a Data element whose name attribute equals the
     * marker. target marks being inside that Data, collecting marks being inside its value, and
     * value holds the trimmed result. A second marked Data element, a value nested in a value, or
     * a Data closing without a value all abort the parse.
     */
    private static final class ManifestHandler extends DefaultHandler {
        private boolean target;
        private boolean collecting;
        private String value;
        private StringBuilder buffer;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            if ("Data".equals(qName) && "findmap_backup_manifest_v1".equals(attributes.getValue("name"))) {
                if (target || value != null) {
                    throw new SAXException("duplicate manifest");
                }
                target = true;
            } else if (target && "value".equals(qName)) {
                if (collecting) {
                    throw new SAXException("nested manifest value");
                }
                collecting = true;
                buffer = new StringBuilder();
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            if (!collecting) {
                return;
            }
            // Bounds the buffered text by the manifest character cap while it streams in, before
            // preview() ever sees the full length.
            if (buffer.length() + (long) length > MAX_MANIFEST_BASE64_CHARS) {
                throw new SAXException("manifest limit");
            }
            buffer.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (collecting && "value".equals(qName)) {
                collecting = false;
                // Trimming removes whitespace and line breaks around the Base64URL text; an
                // all-whitespace value becomes empty, which preview() rejects.
                value = buffer.toString().trim();
            } else if (target && "Data".equals(qName)) {
                if (collecting || value == null) {
                    throw new SAXException("manifest value missing");
                }
                target = false;
            }
        }
    }

    /**
     * Typed view of the manifest JSON; parse() fills every field or throws.
     */
    private static final class Manifest {
        String snapshotSha256;
        int folderCount;
        int pointCount;
        int lineCount;
        int areaCount;
        String payload;

        static Manifest parse(String json) throws LocalFavoritesException {
            Map<String, Object> values = new FlatJson(json).parse();
            Set<String> keys = new HashSet<>();
            Collections.addAll(
                    keys,
                    "schema",
                    "compression",
                    "snapshotSha256",
                    "folderCount",
                    "pointCount",
                    "lineCount",
                    "areaCount",
                    "payload"
            );
            // The key set must match exactly, with no extra or missing keys; number(..., 1) forces
            // schema to be 1, and compression must be the string "gzip".
            if (!values.keySet().equals(keys)
                    || number(values, "schema", 1) != 1
                    || !"gzip".equals(string(values, "compression"))) {
                throw failure("KML_BACKUP_INVALID_MANIFEST", "收藏备份清单版本或字段无效", null);
            }
            Manifest manifest = new Manifest();
            manifest.snapshotSha256 = string(values, "snapshotSha256");
            // Exactly 64 lowercase hexadecimal characters; uppercase hex digits are rejected.
            if (!manifest.snapshotSha256.matches("[0-9a-f]{64}")) {
                throw failure("KML_BACKUP_INVALID_MANIFEST", "收藏备份校验值无效", null);
            }
            // Each count must lie in 0 to 100,000; the folder count is not part of the total
            // below.
            manifest.folderCount = number(values, "folderCount", 100_000);
            manifest.pointCount = number(values, "pointCount", 100_000);
            manifest.lineCount = number(values, "lineCount", 100_000);
            manifest.areaCount = number(values, "areaCount", 100_000);
            // Summed in long; for example 60,000 points plus 50,000 lines totals 110,000 and fails
            // even though each count is within range.
            long total = (long) manifest.pointCount + manifest.lineCount + manifest.areaCount;
            if (total > 100_000L) {
                throw failure("KML_BACKUP_LIMIT", "收藏备份对象数量超过安全上限", null);
            }
            manifest.payload = string(values, "payload");
            return manifest;
        }

        private static String string(Map<String, Object> values, String key) throws LocalFavoritesException {
            Object value = values.get(key);
            if (!(value instanceof String)) {
                throw failure("KML_BACKUP_INVALID_MANIFEST", "收藏备份清单字段类型无效", null);
            }
            return (String) value;
        }

        /**
         * Accepts only Long values, which FlatJson produces for unquoted numbers, within
         * 0..maximum; a quoted number arrives as a String and fails.
         */
        private static int number(Map<String, Object> values, String key, int maximum)
                throws LocalFavoritesException {
            Object value = values.get(key);
            if (value instanceof Long && ((Long) value) >= 0 && ((Long) value) <= maximum) {
                return ((Long) value).intValue();
            }
            throw failure("KML_BACKUP_INVALID_MANIFEST", "收藏备份清单数量无效", null);
        }
    }

    /** Closed, non-recursive JSON shape: one object with unique primitive fields only. */
    private static final class FlatJson {
        /**
         * offset is the cursor shared by every reader method; each method advances it past what it
         * consumed.
         */
        private final String source;
        private int offset;

        FlatJson(String source) {
            this.source = source;
        }

        /**
         * Accepts exactly one object whose values are strings or non-negative integers; nested
         * objects, arrays, booleans, null and fractions fail in integer() or at the following
         * separator. An empty object returns an empty map, which Manifest.parse then rejects for
         * missing keys. Duplicate keys and any text after the closing brace are invalid.
         */
        Map<String, Object> parse() throws LocalFavoritesException {
            Map<String, Object> values = new LinkedHashMap<>();
            whitespace();
            require('{');
            whitespace();
            if (take('}')) {
                return values;
            }
            while (true) {
                String key = string();
                whitespace();
                require(':');
                whitespace();
                Object value;
                if (offset < source.length() && source.charAt(offset) == '"') {
                    value = string();
                } else {
                    value = integer();
                }
                // put returns the previous value, which is non-null only for a repeated key
                // because stored values are never null.
                if (values.put(key, value) != null) {
                    invalid();
                }
                whitespace();
                if (take('}')) {
                    break;
                }
                require(',');
                whitespace();
            }
            whitespace();
            if (offset != source.length()) {
                invalid();
            }
            return values;
        }

        /**
         * Reads a quoted string with JSON escapes; raw control characters below 0x20 are rejected,
         * and the result length is capped by the manifest byte limit.
         */
        String string() throws LocalFavoritesException {
            require('"');
            StringBuilder builder = new StringBuilder();
            while (offset < source.length()) {
                char value = source.charAt(offset++);
                if (value == '"') {
                    return builder.toString();
                }
                if (value < 0x20) {
                    invalid();
                }
                if (value == '\\') {
                    if (offset >= source.length()) {
                        invalid();
                    }
                    char escaped = source.charAt(offset++);
                    switch (escaped) {
                        case '"':
                        case '\\':
                        case '/':
                            builder.append(escaped);
                            break;
                        case 'b':
                            builder.append('\b');
                            break;
                        case 'f':
                            builder.append('\f');
                            break;
                        case 'n':
                            builder.append('\n');
                            break;
                        case 'r':
                            builder.append('\r');
                            break;
                        case 't':
                            builder.append('\t');
                            break;
                        case 'u':
                            // The four hex digits become one char, so a surrogate pair arrives as
                            // two separate escapes.
                            builder.append(unicode());
                            break;
                        default:
                            invalid();
                    }
                } else {
                    builder.append(value);
                }
                if (builder.length() > MAX_MANIFEST_JSON_BYTES) {
                    throw failure("KML_BACKUP_LIMIT", "收藏备份清单字段过长", null);
                }
            }
            // Reached only when the input ends before the closing quote; invalid() always throws,
            // so the return below never executes, but Java still requires it.
            invalid();
            return "";
        }

        /**
         * Reads an unsigned integer without leading zeros: "0" is accepted, "007" and "-1" are
         * invalid, and a digit run beyond Long's range fails in parseLong and becomes invalid.
         */
        Long integer() throws LocalFavoritesException {
            int start = offset;
            if (take('-')) {
                invalid();
            }
            if (take('0')) {
                if (offset < source.length() && Character.isDigit(source.charAt(offset))) {
                    invalid();
                }
            } else if (offset >= source.length() || !Character.isDigit(source.charAt(offset))) {
                invalid();
            } else {
                while (offset < source.length() && Character.isDigit(source.charAt(offset))) {
                    offset++;
                }
            }
            try {
                return Long.parseLong(source.substring(start, offset));
            } catch (NumberFormatException exception) {
                invalid();
                return 0L;
            }
        }

        char unicode() throws LocalFavoritesException {
            if (offset + 4 > source.length()) {
                invalid();
            }
            int value = 0;
            for (int index = 0; index < 4; index++) {
                int digit = Character.digit(source.charAt(offset++), 16);
                if (digit < 0) {
                    invalid();
                }
                value = value * 16 + digit;
            }
            return (char) value;
        }

        /**
         * Skips only space, newline, carriage return and tab.
         */
        void whitespace() {
            while (offset < source.length()) {
                char value = source.charAt(offset);
                if (value != ' ' && value != '\n' && value != '\r' && value != '\t') {
                    return;
                }
                offset++;
            }
        }

        boolean take(char expected) {
            if (offset < source.length() && source.charAt(offset) == expected) {
                offset++;
                return true;
            }
            return false;
        }

        void require(char expected) throws LocalFavoritesException {
            if (!take(expected)) {
                invalid();
            }
        }

        /**
         * Declared like a normal method but always throws, so each call ends its caller's path.
         */
        void invalid() throws LocalFavoritesException {
            throw failure("KML_BACKUP_INVALID_MANIFEST", "收藏备份清单 JSON 无效", null);
        }
    }
}

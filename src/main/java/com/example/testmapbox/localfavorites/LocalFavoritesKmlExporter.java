/*
 * Writes a favourites snapshot to an output stream as a KML 2.2 document: nested Folder and
 * Placemark elements, plus a document-level manifest that carries a gzip-compressed codec encoding
 * of the whole snapshot. write canonicalizes the snapshot, checks its text fields for characters
 * XML 1.0 forbids, hashes it and builds the manifest, all before any byte reaches the output. It
 * then streams the XML through a SHA-256 digest while writeChildren walks the folder tree
 * depth-first from the root parent id "". The returned result pairs the hash of the emitted bytes
 * with the snapshot hash and the item counts.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.example.testmapbox.favoriteimport.ImportStyle;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class LocalFavoritesKmlExporter {
    /**
     * Name of the single Data element at Document level whose value is the base64url form of the
     * JSON manifest built by manifest().
     */
    public static final String MANIFEST_KEY = "findmap_backup_manifest_v1";
    private LocalFavoritesKmlExporter() {}

    public static ExportResult write(LocalFavoritesSnapshot snapshot, OutputStream output)
            throws LocalFavoritesException {
        if (output == null) throw new IllegalArgumentException("output is required");
        // Everything below works on the canonical copy, so the manifest, the counts and the XML
        // all describe the same data.
        LocalFavoritesSnapshot canonical = LocalFavoritesCanonicalizer.canonical(snapshot);
        // Runs before the manifest is built and before the first write, so invalid text fails
        // without leaving a partial document in the output.
        validateXmlText(canonical);
        String snapshotHash = LocalFavoritesCanonicalizer.sha256(canonical);
        Counts counts = new Counts(canonical);
        String manifest = manifest(canonical, snapshotHash, counts);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The digest stream sits between the writer and the caller's stream, so every encoded
            // byte is hashed exactly as it is written. The writer is flushed but never closed,
            // which leaves the caller's stream open.
            Writer writer = new OutputStreamWriter(
                    new DigestOutputStream(output, digest), StandardCharsets.UTF_8);
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writer.write("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
            writer.write("<name>我的收藏完整备份</name>\n");
            writer.write("<ExtendedData><Data name=\"");
            writer.write(MANIFEST_KEY);
            writer.write("\"><value>");
            // Base64url text needs no XML escaping, so the JSON goes in unescaped apart from this
            // encoding.
            writer.write(Base64Url.encode(manifest.getBytes(StandardCharsets.UTF_8)));
            writer.write("</value></Data></ExtendedData>\n");
            writeChildren(writer, canonical, "");
            writer.write("</Document></kml>\n");
            // Pushes characters still buffered in the OutputStreamWriter through the digest;
            // digest() called before this would miss the tail of the document.
            writer.flush();
            return new ExportResult(hex(digest.digest()), snapshotHash,
                    canonical.folders.size(), counts.points, counts.lines, counts.areas);
        } catch (IOException e) {
            throw new LocalFavoritesException("KML_BACKUP_WRITE_FAILED", "写入 KML 备份失败", e);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required MessageDigest algorithm on every Java platform, so this branch
            // is treated as unreachable.
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the manifest JSON by string concatenation: the hash, the integer counts and the
     * base64url payload are inserted without JSON escaping.
     */
    private static String manifest(LocalFavoritesSnapshot snapshot, String snapshotHash, Counts counts)
            throws LocalFavoritesException {
        try {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            String payload;
            try (GZIPOutputStream gzip = new GZIPOutputStream(compressed)) {
                LocalFavoritesCodec.write(new DataOutputStream(gzip), snapshot);
                // finish() writes the gzip trailer before toByteArray() is read; closing by
                // try-with-resources afterwards adds nothing to the captured bytes.
                gzip.finish();
                payload = Base64Url.encode(compressed.toByteArray());
            }
            return "{\"schema\":1,\"compression\":\"gzip\","
                    + "\"snapshotSha256\":\"" + snapshotHash + "\","
                    + "\"folderCount\":" + snapshot.folders.size() + ","
                    + "\"pointCount\":" + counts.points + ","
                    + "\"lineCount\":" + counts.lines + ","
                    + "\"areaCount\":" + counts.areas + ","
                    + "\"payload\":\"" + payload + "\"}";
        } catch (IOException e) {
            throw new LocalFavoritesException("KML_BACKUP_ENCODE_FAILED", "生成 KML 备份清单失败", e);
        }
    }

    /**
     * Emits all child folders of parentId, each with its subtree, before the placemarks of the
     * same parent. Recursion depth therefore equals folder nesting depth.
     */
    private static void writeChildren(Writer out, LocalFavoritesSnapshot snapshot, String parentId)
            throws IOException, LocalFavoritesException {
        // Sorting a copy leaves the list returned by childFolders untouched. Ordering by sortOrder
        // and then id makes output deterministic, e.g. two folders with sortOrder 0 appear in id
        // order.
        List<LocalFavoriteFolder> folders = new ArrayList<>(snapshot.childFolders(parentId));
        folders.sort(Comparator.comparingLong((LocalFavoriteFolder folder) -> folder.sortOrder)
                .thenComparing(folder -> folder.id));
        List<LocalFavoriteItem> items = new ArrayList<>(snapshot.childItems(parentId));
        items.sort(Comparator.comparingLong((LocalFavoriteItem item) -> item.sortOrder)
                .thenComparing(item -> item.id));
        for (LocalFavoriteFolder folder : folders) {
            out.write("<Folder><name>");
            text(out, folder.name);
            out.write("</name><visibility>");
            out.write(folder.visible ? "1" : "0");
            out.write("</visibility>\n");
            writeChildren(out, snapshot, folder.id);
            out.write("</Folder>\n");
        }
        // Items come after the folders of the same level, so a folder's placemarks follow all of
        // its subfolders.
        for (LocalFavoriteItem item : items) writePlacemark(out, item);
    }

    private static void writePlacemark(Writer out, LocalFavoriteItem item)
            throws IOException, LocalFavoritesException {
        out.write("<Placemark><name>");
        text(out, item.name);
        out.write("</name><description>");
        text(out, item.description);
        out.write("</description><visibility>");
        out.write(item.visible ? "1" : "0");
        out.write("</visibility>");
        writeStyle(out, item.style);
        // Keys are base64url-encoded behind a "user:" prefix because arbitrary key text may not be
        // usable inside the name attribute. Values go through the ordinary escaping in text().
        if (!item.extendedData.isEmpty()) {
            out.write("<ExtendedData>");
            for (Map.Entry<String, String> entry : item.extendedData.entrySet()) {
                out.write("<Data name=\"user:");
                out.write(Base64Url.encode(entry.getKey().getBytes(StandardCharsets.UTF_8)));
                out.write("\"><value>");
                text(out, entry.getValue());
                out.write("</value></Data>");
            }
            out.write("</ExtendedData>");
        }
        // Anything that is neither POINT nor LINE is written as a Polygon, matching how Counts
        // classifies areas.
        if (item.kind == LocalFavoriteItem.Kind.POINT) {
            out.write("<Point><altitudeMode>absolute</altitudeMode><coordinates>");
            // A point writes only its first coordinate and needs at least one.
            coordinate(out, item.coordinates.get(0));
            out.write("</coordinates></Point>");
        } else if (item.kind == LocalFavoriteItem.Kind.LINE) {
            out.write("<LineString><altitudeMode>absolute</altitudeMode><coordinates>");
            coordinates(out, item.coordinates);
            out.write("</coordinates></LineString>");
        } else {
            out.write("<Polygon><altitudeMode>absolute</altitudeMode>"
                    + "<outerBoundaryIs><LinearRing><coordinates>");
            // Coordinates are written as stored; no closing vertex is added to the ring.
            coordinates(out, item.coordinates);
            out.write("</coordinates></LinearRing></outerBoundaryIs></Polygon>");
        }
        out.write("</Placemark>\n");
    }

    /**
     * Each sub-style appears only when it differs from the defaults of a null colour and a value
     * of 1.0. For example, lineColor null and lineWidth 2.0 give a LineStyle holding only width
     * 2.0. An empty Style element is still written when nothing differs.
     */
    private static void writeStyle(Writer out, ImportStyle style)
            throws IOException, LocalFavoritesException {
        out.write("<Style>");
        if (style.lineColor != null || style.lineWidth != 1.0) {
            out.write("<LineStyle>");
            // A colour that kmlColor cannot parse drops only the color element; the width is still
            // written.
            String color = kmlColor(style.lineColor);
            if (color != null) {
                out.write("<color>");
                out.write(color);
                out.write("</color>");
            }
            out.write("<width>");
            out.write(Double.toString(style.lineWidth));
            out.write("</width></LineStyle>");
        }
        if (style.fillColor != null || style.fillOpacity != 1.0) {
            out.write("<PolyStyle>");
            String color = kmlColor(style.fillColor);
            if (color != null) {
                out.write("<color>");
                out.write(color);
                out.write("</color>");
            }
            out.write("<fill>");
            // KML fill is a flag, so opacity collapses to 1 for any value above 0 and to 0
            // otherwise.
            out.write(style.fillOpacity > 0.0 ? "1" : "0");
            out.write("</fill></PolyStyle>");
        }
        if (style.iconHref != null || style.iconScale != 1.0) {
            out.write("<IconStyle><scale>");
            out.write(Double.toString(style.iconScale));
            out.write("</scale>");
            if (style.iconHref != null) {
                out.write("<Icon><href>");
                text(out, style.iconHref);
                out.write("</href></Icon>");
            }
            out.write("</IconStyle>");
        }
        if (style.labelColor != null || style.labelScale != 1.0) {
            out.write("<LabelStyle>");
            String color = kmlColor(style.labelColor);
            if (color != null) {
                out.write("<color>");
                out.write(color);
                out.write("</color>");
            }
            out.write("<scale>");
            out.write(Double.toString(style.labelScale));
            out.write("</scale></LabelStyle>");
        }
        out.write("</Style>");
    }

    // Reorders an 8-digit hex colour into KML's aabbggrr byte order.
    private static String kmlColor(String color) {
        // Worked example: "#80FF0000" strips to "80FF0000" and becomes "80" + "00" + "00" + "ff" =
        // "800000ff". A six-digit value such as "#FF0000" fails the pattern and yields null.
        if (color == null) return null;
        String value = color.startsWith("#") ? color.substring(1) : color;
        if (!value.matches("[0-9a-fA-F]{8}")) return null;
        return (value.substring(0, 2) + value.substring(6, 8)
                + value.substring(4, 6) + value.substring(2, 4)).toLowerCase(Locale.ROOT);
    }

    private static void coordinates(Writer out, List<ImportCoordinate> coordinates) throws IOException {
        for (int i = 0; i < coordinates.size(); i++) {
            if (i > 0) out.write(' ');
            coordinate(out, coordinates.get(i));
        }
    }

    /**
     * Writes longitude, latitude and altitude in that order, comma-separated, which is the KML
     * tuple order.
     */
    private static void coordinate(Writer out, ImportCoordinate coordinate) throws IOException {
        out.write(Double.toString(coordinate.longitude));
        out.write(',');
        out.write(Double.toString(coordinate.latitude));
        out.write(',');
        out.write(Double.toString(coordinate.altitude));
    }

    /**
     * Validates once more and then escapes the five XML special characters, so the value is usable
     * in element content and in attribute values.
     */
    private static void text(Writer out, String value) throws IOException, LocalFavoritesException {
        assertXml(value);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.write("&amp;"); break;
                case '<': out.write("&lt;"); break;
                case '>': out.write("&gt;"); break;
                case '"': out.write("&quot;"); break;
                case '\'': out.write("&apos;"); break;
                default: out.write(c);
            }
        }
    }

    /**
     * Checks every string field of folders, items and snapshot metadata, including fields that the
     * XML never shows and that travel only inside the encoded payload. Null fields are accepted.
     */
    private static void validateXmlText(LocalFavoritesSnapshot snapshot) throws LocalFavoritesException {
        for (LocalFavoriteFolder folder : snapshot.folders) {
            assertXml(folder.id); assertXml(folder.parentId); assertXml(folder.name);
            assertXml(folder.source); assertXml(folder.sourceRef);
        }
        for (LocalFavoriteItem item : snapshot.items) {
            assertXml(item.id); assertXml(item.folderId); assertXml(item.name);
            assertXml(item.description); assertXml(item.source); assertXml(item.sourceRef);
            for (Map.Entry<String, String> entry : item.extendedData.entrySet()) {
                assertXml(entry.getKey()); assertXml(entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : snapshot.metadata.entrySet()) {
            assertXml(entry.getKey()); assertXml(entry.getValue());
        }
    }

    private static void assertXml(String value) throws LocalFavoritesException {
        if (value == null) return;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A high surrogate is legal only when a low surrogate follows; the ++i consumes that
            // partner so it is not later rejected as a lone low surrogate.
            if (Character.isHighSurrogate(c)) {
                if (++i >= value.length() || !Character.isLowSurrogate(value.charAt(i))) invalidXml();
            } else if (Character.isLowSurrogate(c)
                    || (c < 0x20 && c != 0x9 && c != 0xA && c != 0xD)
                    || c == 0xFFFE || c == 0xFFFF) invalidXml();
        }
    }

    private static void invalidXml() throws LocalFavoritesException {
        throw new LocalFavoritesException("KML_BACKUP_INVALID_TEXT", "收藏文本包含 XML 1.0 不允许的字符");
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 2);
        // Masking turns the signed byte into 0..255, so each byte yields exactly two digits, e.g.
        // -1 becomes 255 and then "ff".
        for (byte value : data) out.append(String.format(Locale.ROOT, "%02x", value & 0xff));
        return out.toString();
    }

    /**
     * Single pass over the items; each item falls into exactly one of the three counters.
     */
    private static final class Counts {
        int points; int lines; int areas;
        Counts(LocalFavoritesSnapshot snapshot) {
            for (LocalFavoriteItem item : snapshot.items) {
                if (item.kind == LocalFavoriteItem.Kind.POINT) points++;
                else if (item.kind == LocalFavoriteItem.Kind.LINE) lines++;
                else areas++;
            }
        }
    }

    /**
     * bytesSha256 covers the exact bytes written to the output, while snapshotSha256 comes from
     * LocalFavoritesCanonicalizer.sha256 and is the same hash the manifest carries. folderCount
     * counts every folder in the snapshot, not only the root level.
     */
    public static final class ExportResult {
        public final String bytesSha256;
        public final String snapshotSha256;
        public final int folderCount;
        public final int pointCount;
        public final int lineCount;
        public final int areaCount;
        ExportResult(String bytesSha256, String snapshotSha256,
                     int folderCount, int pointCount, int lineCount, int areaCount) {
            this.bytesSha256 = bytesSha256;
            this.snapshotSha256 = snapshotSha256;
            this.folderCount = folderCount;
            this.pointCount = pointCount;
            this.lineCount = lineCount;
            this.areaCount = areaCount;
        }
    }
}

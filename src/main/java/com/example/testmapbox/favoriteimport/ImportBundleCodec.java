/*
 * Serialises the list of import bundles into one stream and reads it back, so write and read must
 * walk the fields in exactly the same order. write emits the header, a bundle count, and then for
 * each bundle five strings, the folder list, the counted points, the counted geometries and the
 * warning list. read mirrors each step and builds the model objects through their constructors.
 * Every count and string length is checked on read, and the model constructors'
 * IllegalArgumentException becomes the same corruption error. Bytes left over after the last
 * bundle are rejected. Only strings can carry null, through the -1 length, and ImportGeometry
 * turns null names into empty strings.
 */
package com.example.testmapbox.favoriteimport;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binary form of the version-1 import store: magic, version, then each bundle with its folders,
 * points, geometries and warnings. Strings are a 4-byte UTF-8 length (-1 for null) and the bytes.
 */
final class ImportBundleCodec {
    private static final int MAGIC = 0x46495631; // "FIV1"
    private static final int VERSION = 1;
    /**
     * This caps one string at 16 × 1024 × 1024 = 16,777,216 bytes, so a damaged length cannot ask
     * for an unbounded array.
     */
    private static final int MAX_STRING_BYTES = 16 * 1024 * 1024;

    private ImportBundleCodec() {}

    /**
     * The caller owns the stream: nothing here flushes or closes it.
     */
    static void write(DataOutputStream out, List<ImportBundle> bundles) throws IOException {
        out.writeInt(MAGIC);
        out.writeInt(VERSION);
        out.writeInt(bundles.size());
        for (ImportBundle bundle : bundles) {
            // This field order is the stored format; read takes the same five strings back in the
            // same order.
            writeStrings(out, bundle.batchId, bundle.sourceName, bundle.sourceSha256, bundle.sourceFormat, bundle.documentName);
            writeList(out, bundle.folders);
            out.writeInt(bundle.points.size());
            for (ImportPoint point : bundle.points) {
                writeStrings(out, point.id, point.name, point.description, point.folderPath);
                // A point's layout is four strings, the visibility flag, then longitude, latitude
                // and altitude as 8-byte doubles, then the style and the extended data.
                out.writeBoolean(point.visible);
                out.writeDouble(point.longitude);
                out.writeDouble(point.latitude);
                out.writeDouble(point.altitude);
                writeStyle(out, point.style);
                writeMap(out, point.extendedData);
            }
            out.writeInt(bundle.geometries.size());
            for (ImportGeometry geometry : bundle.geometries) {
                writeStrings(out, geometry.id, geometry.name, geometry.description, geometry.folderPath);
                out.writeBoolean(geometry.visible);
                // The enum ordinal is what gets stored, so reordering or inserting constants in
                // ImportGeometry.Type changes the meaning of existing data; read rejects ordinals
                // outside the current range.
                out.writeInt(geometry.type.ordinal());
                out.writeInt(geometry.coordinates.size());
                for (ImportCoordinate c : geometry.coordinates) {
                    out.writeDouble(c.longitude);
                    out.writeDouble(c.latitude);
                    out.writeDouble(c.altitude);
                }
                writeStyle(out, geometry.style);
                writeMap(out, geometry.extendedData);
            }
            writeList(out, bundle.warnings);
        }
    }

    static List<ImportBundle> read(DataInputStream in) throws IOException, FavoriteImportException {
        // A wrong magic fails before the version is read, and either mismatch is reported as
        // corruption with no cause.
        if (in.readInt() != MAGIC || in.readInt() != VERSION) throw corrupt(null);
        int bundleCount = count(in);
        // The list is not presized from the count, so a large forged count runs out of input with
        // an EOFException instead of reserving memory up front.
        List<ImportBundle> bundles = new ArrayList<>();
        try {
            for (int b = 0; b < bundleCount; b++) {
                // The declarators are evaluated left to right, so the strings leave the stream in
                // the order write put them in.
                String batchId = readString(in), sourceName = readString(in), sourceSha256 = readString(in),
                        sourceFormat = readString(in), documentName = readString(in);
                List<String> folders = readList(in);
                int pointCount = count(in);
                List<ImportPoint> points = new ArrayList<>();
                for (int i = 0; i < pointCount; i++) {
                    String id = readString(in), name = readString(in), description = readString(in), folder = readString(in);
                    boolean visible = in.readBoolean();
                    double longitude = in.readDouble(), latitude = in.readDouble(), altitude = in.readDouble();
                    // Arguments are evaluated left to right, so readStyle runs before readMap,
                    // matching write's style-then-map order.
                    points.add(new ImportPoint(id, name, description, folder, visible, longitude, latitude, altitude,
                            readStyle(in), readMap(in)));
                }
                int geometryCount = count(in);
                List<ImportGeometry> geometries = new ArrayList<>();
                for (int i = 0; i < geometryCount; i++) {
                    String id = readString(in), name = readString(in), description = readString(in), folder = readString(in);
                    boolean visible = in.readBoolean();
                    int type = in.readInt();
                    if (type < 0 || type >= ImportGeometry.Type.values().length) throw corrupt(null);
                    int coordinateCount = count(in);
                    List<ImportCoordinate> coordinates = new ArrayList<>();
                    for (int c = 0; c < coordinateCount; c++) {
                        // The three readDouble calls run left to right as longitude, latitude and
                        // altitude; an out-of-range value makes ImportCoordinate throw
                        // IllegalArgumentException, which the catch below turns into corruption.
                        coordinates.add(new ImportCoordinate(in.readDouble(), in.readDouble(), in.readDouble()));
                    }
                    geometries.add(new ImportGeometry(id, name, description, folder, visible,
                            ImportGeometry.Type.values()[type], coordinates, readStyle(in), readMap(in)));
                }
                bundles.add(new ImportBundle(batchId, sourceName, sourceSha256, sourceFormat, documentName,
                        folders, points, geometries, readList(in)));
            }
        } catch (IllegalArgumentException error) {
            // This maps the constructors' rejections, such as bad coordinates or a missing
            // geometry id, to the corruption error and keeps the cause; malformed UTF-8 raises
            // CharacterCodingException, an IOException, which passes through uncaught.
            throw corrupt(error);
        }
        // read() returns -1 only at end of stream, so any extra byte means the data is not exactly
        // one encoded store.
        if (in.read() != -1) throw corrupt(null);
        return bundles;
    }

    private static FavoriteImportException corrupt(Throwable cause) {
        // Every corruption detected by this codec shares this one error code and message.
        return new FavoriteImportException("PERSISTENCE_CORRUPT", "本地导入仓库数据损坏", cause);
    }

    private static int count(DataInputStream in) throws IOException, FavoriteImportException {
        int value = in.readInt();
        // Zero is valid and yields an empty collection; only negative values count as corrupt.
        if (value < 0) throw corrupt(null);
        return value;
    }

    private static void writeStyle(DataOutputStream out, ImportStyle style) throws IOException {
        // The strings come first, then four doubles in the order line width, fill opacity, label
        // scale, icon scale.
        writeStrings(out, style.lineColor, style.fillColor, style.iconHref, style.labelColor);
        out.writeDouble(style.lineWidth);
        out.writeDouble(style.fillOpacity);
        out.writeDouble(style.labelScale);
        out.writeDouble(style.iconScale);
    }

    private static ImportStyle readStyle(DataInputStream in) throws IOException, FavoriteImportException {
        String lineColor = readString(in), fillColor = readString(in), iconHref = readString(in), labelColor = readString(in);
        double lineWidth = in.readDouble(), fillOpacity = in.readDouble();
        // The constructor takes lineWidth and fillOpacity between the colour and icon arguments,
        // so those two are read into locals first; the last two calls, evaluated left to right,
        // supply label scale and then icon scale.
        return new ImportStyle(lineColor, fillColor, lineWidth, fillOpacity, iconHref, labelColor, in.readDouble(), in.readDouble());
    }

    private static void writeStrings(DataOutputStream out, String... values) throws IOException {
        for (String value : values) {
            // Null is written as length -1 with no bytes following.
            if (value == null) { out.writeInt(-1); continue; }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // The length counts bytes, not characters: "经纬" is 2 characters but 6 UTF-8 bytes.
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    private static String readString(DataInputStream in) throws IOException, FavoriteImportException {
        int length = in.readInt();
        // -1 means null; any other negative or over-cap length is corruption, and 0 yields an
        // empty string.
        if (length == -1) return null;
        if (length < 0 || length > MAX_STRING_BYTES) throw corrupt(null);
        byte[] bytes = new byte[length];
        // readFully throws EOFException if the stream ends before length bytes arrive.
        in.readFully(bytes);
        // A fresh decoder reports malformed bytes as CharacterCodingException instead of swapping
        // in replacement characters as new String(bytes, UTF_8) would.
        return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
    }

    private static void writeList(DataOutputStream out, List<String> values) throws IOException {
        out.writeInt(values.size());
        // Each element is written as its own string, so null elements survive the round trip.
        for (String value : values) writeStrings(out, value);
    }

    private static List<String> readList(DataInputStream in) throws IOException, FavoriteImportException {
        int size = count(in);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < size; i++) values.add(readString(in));
        return values;
    }

    private static void writeMap(DataOutputStream out, Map<String, String> map) throws IOException {
        out.writeInt(map.size());
        // Entries go out in the map's iteration order, and readMap keeps that order with a
        // LinkedHashMap.
        for (Map.Entry<String, String> entry : map.entrySet()) writeStrings(out, entry.getKey(), entry.getValue());
    }

    private static Map<String, String> readMap(DataInputStream in) throws IOException, FavoriteImportException {
        int size = count(in);
        Map<String, String> map = new LinkedHashMap<>();
        // put's arguments run left to right, so the key is read before its value; a repeated key
        // keeps the later value and leaves the map smaller than size.
        for (int i = 0; i < size; i++) map.put(readString(in), readString(in));
        return map;
    }
}

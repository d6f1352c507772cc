/*
 * Writes a favorites snapshot to a stream and parses it back, with read mirroring write field for
 * field. read checks the magic and version, bounds every count and string length by
 * LocalFavoritesSnapshot's limits before allocating, and rejects trailing bytes; bad content
 * raises LocalFavoritesException, while a stream that ends early raises an IOException from
 * DataInputStream.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.example.testmapbox.favoriteimport.ImportStyle;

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
 * Binary form of a snapshot, the layout LocalFavoritesSnapshot.encodedSize counts: a 24-byte header
 * (magic, version, revision, folder and item counts), the metadata map, then the folders and items.
 * Strings are a 4-byte UTF-8 length (-1 for null) and the bytes.
 */
final class LocalFavoritesCodec {
    private static final int MAGIC = 0x4C465632; // "LFV2"
    /**
     * read accepts only this exact value, so a file with any other version is refused instead of
     * misparsed.
     */
    private static final int VERSION = 1;

    private LocalFavoritesCodec() {}

    static void write(DataOutputStream out, LocalFavoritesSnapshot snapshot) throws IOException, LocalFavoritesException {
        out.writeInt(MAGIC);
        out.writeInt(VERSION);
        out.writeLong(snapshot.revision);
        out.writeInt(snapshot.folders.size());
        out.writeInt(snapshot.items.size());
        writeMap(out, snapshot.metadata);
        // Folder record: the id, parent, name, source and source reference strings, then
        // visibility, sort order and both timestamps.
        for (LocalFavoriteFolder folder : snapshot.folders) {
            writeStrings(out, folder.id, folder.parentId, folder.name, folder.source, folder.sourceRef);
            out.writeBoolean(folder.visible);
            out.writeLong(folder.sortOrder);
            out.writeLong(folder.createdAt);
            out.writeLong(folder.updatedAt);
        }
        for (LocalFavoriteItem item : snapshot.items) {
            // Kind is stored by ordinal, so reordering or inserting LocalFavoriteItem.Kind
            // constants changes what existing files mean.
            out.writeInt(item.kind.ordinal());
            out.writeBoolean(item.visible);
            out.writeLong(item.sortOrder);
            out.writeLong(item.createdAt);
            out.writeLong(item.updatedAt);
            // The coordinate count comes before the strings and style numbers, while the
            // coordinates themselves follow the four style doubles; read relies on this
            // interleaving.
            out.writeInt(item.coordinates.size());
            writeStrings(out, item.id, item.folderId, item.name, item.description, item.source, item.sourceRef);
            out.writeDouble(item.style.lineWidth);
            out.writeDouble(item.style.fillOpacity);
            out.writeDouble(item.style.labelScale);
            out.writeDouble(item.style.iconScale);
            for (ImportCoordinate coordinate : item.coordinates) {
                out.writeDouble(coordinate.longitude);
                out.writeDouble(coordinate.latitude);
                out.writeDouble(coordinate.altitude);
            }
            writeStrings(out, item.style.lineColor, item.style.fillColor, item.style.iconHref, item.style.labelColor);
            writeMap(out, item.extendedData);
        }
    }

    static LocalFavoritesSnapshot read(DataInputStream in) throws IOException, LocalFavoritesException {
        if (in.readInt() != MAGIC || in.readInt() != VERSION) throw LocalFavoritesSnapshot.invalid("收藏文件格式或版本不受支持");
        long revision = in.readLong();
        // Each count is checked before it sizes a list, so a corrupt count cannot force a huge
        // allocation.
        int folderCount = count(in.readInt(), LocalFavoritesSnapshot.MAX_FOLDERS);
        int itemCount = count(in.readInt(), LocalFavoritesSnapshot.MAX_FEATURES);
        Map<String, String> metadata = readMap(in);
        List<LocalFavoriteFolder> folders = new ArrayList<>(folderCount);
        for (int i = 0; i < folderCount; i++) {
            String id = readString(in), parentId = readString(in), name = readString(in),
                    source = readString(in), sourceRef = readString(in);
            // Java evaluates arguments left to right, so visible, sortOrder, createdAt and
            // updatedAt are read in their written order.
            folders.add(new LocalFavoriteFolder(id, parentId, name, in.readBoolean(), in.readLong(),
                    in.readLong(), in.readLong(), source, sourceRef));
        }
        List<LocalFavoriteItem> items = new ArrayList<>(itemCount);
        long totalCoordinates = 0L;
        for (int i = 0; i < itemCount; i++) {
            int kind = in.readInt();
            // An ordinal outside the current enum is rejected instead of indexing past
            // Kind.values().
            if (kind < 0 || kind >= LocalFavoriteItem.Kind.values().length) throw LocalFavoritesSnapshot.invalid("收藏类型无效");
            boolean visible = in.readBoolean();
            long sortOrder = in.readLong(), createdAt = in.readLong(), updatedAt = in.readLong();
            int coordinateCount = count(in.readInt(), LocalFavoritesSnapshot.MAX_COORDINATES);
            totalCoordinates += coordinateCount;
            // The cap holds for all items together as well as for each one: two items each at 60
            // percent of the limit pass one by one, but the second pushes the long sum over the
            // cap and fails.
            if (totalCoordinates > LocalFavoritesSnapshot.MAX_COORDINATES) throw LocalFavoritesSnapshot.invalid("收藏累计坐标数量超过安全上限");
            String id = readString(in), folderId = readString(in), name = readString(in),
                    description = readString(in), source = readString(in), sourceRef = readString(in);
            double lineWidth = in.readDouble(), fillOpacity = in.readDouble(),
                    labelScale = in.readDouble(), iconScale = in.readDouble();
            List<ImportCoordinate> coordinates = new ArrayList<>(coordinateCount);
            try {
                for (int c = 0; c < coordinateCount; c++) {
                    coordinates.add(new ImportCoordinate(in.readDouble(), in.readDouble(), in.readDouble()));
                }
            } catch (IllegalArgumentException error) {
                throw new LocalFavoritesException("INVALID_SNAPSHOT", "收藏坐标无效", error);
            }
            // Left-to-right evaluation reads lineColor, fillColor, iconHref and labelColor in
            // written order, even though they fill the first, second, fifth and sixth constructor
            // slots.
            ImportStyle style = new ImportStyle(readString(in), readString(in), lineWidth, fillOpacity,
                    readString(in), readString(in), labelScale, iconScale);
            // readMap is the last argument, matching the extended data written at the end of each
            // item.
            items.add(new LocalFavoriteItem(id, folderId, LocalFavoriteItem.Kind.values()[kind], name,
                    description, visible, sortOrder, createdAt, updatedAt, coordinates, style,
                    readMap(in), source, sourceRef));
        }
        // A byte after the last item fails the read, so padded or concatenated files are not
        // accepted.
        if (in.read() != -1) throw LocalFavoritesSnapshot.invalid("收藏文件末尾有多余数据");
        return new LocalFavoritesSnapshot(revision, folders, items, metadata);
    }

    private static int count(int value, int max) throws LocalFavoritesException {
        if (value < 0 || value > max) throw LocalFavoritesSnapshot.invalid("收藏数量字段无效");
        return value;
    }

    private static void writeStrings(DataOutputStream out, String... values) throws IOException {
        for (String value : values) {
            // -1 marks null, kept distinct from an empty string, which is written as length 0; the
            // length counts UTF-8 bytes, so "收藏" writes 6 and then six bytes.
            if (value == null) { out.writeInt(-1); continue; }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    private static String readString(DataInputStream in) throws IOException, LocalFavoritesException {
        int length = in.readInt();
        if (length == -1) return null;
        // Lengths below -1 or above MAX_STRING_BYTES fail before the buffer is allocated;
        // readFully throws EOFException when fewer bytes remain.
        if (length < 0 || length > LocalFavoritesSnapshot.MAX_STRING_BYTES) throw LocalFavoritesSnapshot.invalid("收藏文本长度无效");
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        // Strict decoding: malformed UTF-8 fails (CharacterCodingException) instead of being replaced.
        return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
    }

    private static void writeMap(DataOutputStream out, Map<String, String> map) throws IOException {
        // Writes the entry count, then each key and value in the map's own iteration order; a
        // value may be null.
        out.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) writeStrings(out, entry.getKey(), entry.getValue());
    }

    private static Map<String, String> readMap(DataInputStream in) throws IOException, LocalFavoritesException {
        // A LinkedHashMap keeps the stream order. A null key fails, and so does a key whose put
        // returns an earlier value, which marks a repeat.
        int size = count(in.readInt(), LocalFavoritesSnapshot.MAX_MAP_ENTRIES);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            String key = readString(in);
            if (key == null || map.put(key, readString(in)) != null) throw LocalFavoritesSnapshot.invalid("收藏扩展字段无效");
        }
        return map;
    }
}

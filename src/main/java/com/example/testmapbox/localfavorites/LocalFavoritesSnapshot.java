/*
 * Holds a favorites tree of folders, items, metadata and a revision as unmodifiable copies with ID
 * lookup maps built once in the constructor. The constructor rejects oversized lists, null entries
 * and duplicate IDs, including an item reusing a folder's ID, and then calls validate, which
 * checks parent links, depth, the running coordinate total and an estimated encoded size. Static
 * helpers id, text, utf8Length and copyMap enforce per-string and per-map limits when values are
 * copied in. equals includes the revision, while semanticallyEquals compares content only.
 */
package com.example.testmapbox.localfavorites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Immutable validated local favorites tree. */
public final class LocalFavoritesSnapshot {
    /**
     * Limits are enforced in the constructor, validate, copyMap and utf8Length; MAX_ENCODED_BYTES
     * is compared with the estimate from encodedSize.
     */
    static final int MAX_FOLDERS = 100_000;
    static final int MAX_FEATURES = 100_000;
    static final int MAX_COORDINATES = 1_000_000;
    static final int MAX_STRING_BYTES = 1_048_576;
    static final int MAX_MAP_ENTRIES = 512;
    static final int MAX_DEPTH = 128;
    static final long MAX_ENCODED_BYTES = 32L * 1024 * 1024;

    public final long revision;
    public final List<LocalFavoriteFolder> folders;
    public final List<LocalFavoriteItem> items;
    public final Map<String, String> metadata;
    /**
     * Built once from the lists and used for parent checks, lookups and content equality.
     */
    private final Map<String, LocalFavoriteFolder> foldersById;
    private final Map<String, LocalFavoriteItem> itemsById;

    public LocalFavoritesSnapshot(long revision, List<LocalFavoriteFolder> folders,
                                  List<LocalFavoriteItem> items, Map<String, String> metadata)
            throws LocalFavoritesException {
        this.revision = revision;
        // Counts are checked before the lists are copied, so oversized input fails without copy
        // work.
        if ((folders != null && folders.size() > MAX_FOLDERS) || (items != null && items.size() > MAX_FEATURES)) {
            throw invalid("收藏对象数量超过安全上限");
        }
        this.folders = immutableList(folders);
        this.items = immutableList(items);
        this.metadata = copyMap(metadata);
        LinkedHashMap<String, LocalFavoriteFolder> folderMap = new LinkedHashMap<>();
        LinkedHashMap<String, LocalFavoriteItem> itemMap = new LinkedHashMap<>();
        for (LocalFavoriteFolder folder : this.folders) {
            // put returns the previous mapping, so a non-null result means the ID was already
            // seen.
            if (folder == null || folderMap.put(folder.id, folder) != null) {
                throw invalid("收藏目录为空或 ID 重复");
            }
        }
        for (LocalFavoriteItem item : this.items) {
            // Item IDs must be unique among items and must also not match any folder ID; the
            // restore merge keeps this same rule when choosing copy IDs.
            if (item == null || folderMap.containsKey(item.id) || itemMap.put(item.id, item) != null) {
                throw invalid("收藏对象为空或 ID 重复");
            }
        }
        this.foldersById = Collections.unmodifiableMap(folderMap);
        this.itemsById = Collections.unmodifiableMap(itemMap);
        // Runs last because it reads foldersById.
        validate();
    }

    public static LocalFavoritesSnapshot empty() {
        // Null arguments become empty collections and revision 0 passes validate, so the checked
        // exception cannot occur here.
        try { return new LocalFavoritesSnapshot(0L, null, null, null); }
        catch (LocalFavoritesException error) { throw new AssertionError(error); }
    }

    public void validate() throws LocalFavoritesException {
        if (revision < 0L) throw invalid("收藏修订号无效");
        for (LocalFavoriteFolder folder : folders) {
            LocalFavoriteFolder current = folder;
            // The depth counter also stops cycles: a folder pointing to itself loops until depth
            // reaches 128 and throws; a folder may have at most 127 ancestors.
            for (int depth = 0; current != null; depth++) {
                if (depth >= MAX_DEPTH) {
                    throw invalid("收藏目录有循环或深度超过 128 层");
                }
                if (current.parentId.isEmpty()) break;
                current = foldersById.get(current.parentId);
                if (current == null) throw invalid("收藏目录的父目录不存在");
            }
        }
        long coordinates = 0L;
        for (LocalFavoriteItem item : items) {
            // An empty folderId places the item at root level.
            if (!item.folderId.isEmpty() && !foldersById.containsKey(item.folderId)) {
                throw invalid("收藏对象的目录不存在");
            }
            coordinates += item.coordinates.size();
            // Checked on the running total, so it fails at the first item that crosses the limit.
            if (coordinates > MAX_COORDINATES) throw invalid("收藏累计坐标数量超过安全上限");
        }
        if (encodedSize() > MAX_ENCODED_BYTES) throw invalid("收藏总数据超过 32 MiB 安全上限");
    }

    public LocalFavoriteFolder findFolder(String id) { return foldersById.get(id); }
    public LocalFavoriteItem findItem(String id) { return itemsById.get(id); }

    /**
     * Null is treated as the root ID ""; results follow the order of the folders list.
     */
    public List<LocalFavoriteFolder> childFolders(String parentId) {
        String parent = parentId == null ? "" : parentId;
        ArrayList<LocalFavoriteFolder> result = new ArrayList<>();
        for (LocalFavoriteFolder folder : folders) if (folder.parentId.equals(parent)) result.add(folder);
        return Collections.unmodifiableList(result);
    }

    public List<LocalFavoriteItem> childItems(String folderId) {
        String parent = folderId == null ? "" : folderId;
        ArrayList<LocalFavoriteItem> result = new ArrayList<>();
        for (LocalFavoriteItem item : items) if (item.folderId.equals(parent)) result.add(item);
        return Collections.unmodifiableList(result);
    }

    /**
     * Goes through the constructor, so the copy is fully revalidated.
     */
    public LocalFavoritesSnapshot withRevision(long newRevision) throws LocalFavoritesException {
        return new LocalFavoritesSnapshot(newRevision, folders, items, metadata);
    }

    /**
     * Compares the ID maps rather than the lists, and Map.equals ignores order, so reordered but
     * otherwise identical trees count as equal.
     */
    public boolean semanticallyEquals(LocalFavoritesSnapshot other) {
        return other != null && foldersById.equals(other.foldersById)
                && itemsById.equals(other.itemsById) && metadata.equals(other.metadata);
    }

    @Override public boolean equals(Object object) {
        return object instanceof LocalFavoritesSnapshot &&
                revision == ((LocalFavoritesSnapshot) object).revision &&
                semanticallyEquals((LocalFavoritesSnapshot) object);
    }

    @Override public int hashCode() { return Objects.hash(revision, foldersById, itemsById, metadata); }

    static LocalFavoritesException invalid(String detail) {
        return new LocalFavoritesException("INVALID_SNAPSHOT", detail);
    }

    /**
     * Whitespace-only IDs are rejected, but the ID is returned untrimmed.
     */
    static String id(String id) throws LocalFavoritesException {
        if (id == null || id.trim().isEmpty()) throw invalid("收藏 ID 不能为空");
        return text(id);
    }

    static String text(String value) throws LocalFavoritesException {
        String safe = value == null ? "" : value;
        utf8Length(safe);
        return safe;
    }

    /**
     * Counts UTF-8 bytes: under 0x80 is 1, under 0x800 is 2, a surrogate pair is 4 and any other
     * char is 3, so "aé中" is 6; an unpaired surrogate throws, and so does a running total above 1
     * MiB.
     */
    static int utf8Length(String value) throws LocalFavoritesException {
        if (value == null) return 0;
        int length = 0;
        for (int index = 0; index < value.length(); index++) {
            char character = value.charAt(index);
            if (character < 0x80) {
                length += 1;
            } else if (character < 0x800) {
                length += 2;
            } else if (Character.isHighSurrogate(character)) {
                // Consumes the low half of the pair so it is not counted again.
                index++;
                if (index >= value.length() || !Character.isLowSurrogate(value.charAt(index))) {
                    throw invalid("收藏文本包含无效 Unicode");
                }
                length += 4;
            } else if (Character.isLowSurrogate(character)) {
                throw invalid("收藏文本包含无效 Unicode");
            } else {
                length += 3;
            }
            if (length > MAX_STRING_BYTES) throw invalid("收藏文本超过 1 MiB 安全上限");
        }
        return length;
    }

    static Map<String, String> copyMap(Map<String, String> source) throws LocalFavoritesException {
        LinkedHashMap<String, String> copy = new LinkedHashMap<>();
        if (source != null) {
            // Size is checked before iterating; null keys are rejected, while null values become
            // "" through text.
            if (source.size() > MAX_MAP_ENTRIES) throw invalid("收藏扩展字段超过 512 项");
            for (Map.Entry<String, String> item : source.entrySet()) {
                if (item.getKey() == null) throw invalid("收藏扩展字段键不能为空");
                copy.put(text(item.getKey()), text(item.getValue()));
            }
        }
        return Collections.unmodifiableMap(copy);
    }

    private static <T> List<T> immutableList(List<T> source) {
        return Collections.unmodifiableList(source == null ? new ArrayList<>() : new ArrayList<>(source));
    }

    /**
     * Estimates encoded size as fixed per-record overheads plus 4 bytes per string on top of its
     * UTF-8 length and 24 bytes per coordinate; e.g. a folder with id "a", empty parent, name "x"
     * and empty source fields costs 25+5+4+5+4+4 = 47.
     */
    long encodedSize() throws LocalFavoritesException {
        long total = 24L + mapSize(metadata);
        for (LocalFavoriteFolder folder : folders) {
            total += 25L + stringsSize(folder.id, folder.parentId, folder.name,
                    folder.source, folder.sourceRef);
        }
        for (LocalFavoriteItem item : items) {
            total += 33L + stringsSize(item.id, item.folderId, item.name, item.description, item.source, item.sourceRef)
                    + 32L + (long) item.coordinates.size() * 24L
                    + stringsSize(item.style.lineColor, item.style.fillColor,
                    item.style.iconHref, item.style.labelColor)
                    + mapSize(item.extendedData);
        }
        return total;
    }

    private static long stringsSize(String... values) throws LocalFavoritesException {
        long total = 0L;
        // A null string still costs 4, because utf8Length returns 0 for it.
        for (String value : values) total += 4L + utf8Length(value);
        return total;
    }

    private static long mapSize(Map<String, String> map) throws LocalFavoritesException {
        long total = 4L;
        for (Map.Entry<String, String> item : map.entrySet()) {
            total += stringsSize(item.getKey(), item.getValue());
        }
        return total;
    }
}

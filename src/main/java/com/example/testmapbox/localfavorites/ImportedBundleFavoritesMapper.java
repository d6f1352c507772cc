/*
 * Merges parsed KML import bundles into one favorites snapshot. map turns each bundle into its own
 * snapshot through mapSingle and keeps only the first snapshot for each source SHA-256. A later
 * bundle with the same hash but different content is rejected. Accepted folders and items are
 * folded into shared maps through putFolder and putItem, which keep folder and item IDs apart and
 * enforce the size caps. Each bundle gets a root folder named by displayName, and ensurePath
 * creates one folder per path segment beneath it. Both lists are sorted by ID before the snapshot
 * is built.
 */
package com.example.testmapbox.localfavorites;

import com.example.testmapbox.favoriteimport.ImportBundle;
import com.example.testmapbox.favoriteimport.ImportCoordinate;
import com.example.testmapbox.favoriteimport.ImportGeometry;
import com.example.testmapbox.favoriteimport.ImportPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Converts parsed legacy bundles to the existing favorites snapshot. */
public final class ImportedBundleFavoritesMapper {
    private static final String SOURCE = "KML_IMPORT";

    private ImportedBundleFavoritesMapper() {
    }

    public static LocalFavoritesSnapshot map(List<ImportBundle> bundles)
            throws LocalFavoritesException {
        try {
            // A null or empty list returns the empty snapshot without any validation.
            if (bundles == null || bundles.isEmpty()) return LocalFavoritesSnapshot.empty();
            Map<String, LocalFavoritesSnapshot> bySha = new LinkedHashMap<>();
            Map<String, LocalFavoriteFolder> folders = new LinkedHashMap<>();
            Map<String, LocalFavoriteItem> items = new LinkedHashMap<>();
            // This one-element array is a mutable coordinate total shared by every putItem call in
            // this merge, so the 1,000,000 cap covers all bundles together. mapSingle keeps a
            // separate count for each bundle.
            long[] coordinates = new long[] {0};
            for (ImportBundle bundle : bundles) {
                if (bundle == null) throw invalid("旧 KML 导入批次为空", null);
                LocalFavoritesSnapshot mapped = mapSingle(bundle);
                // A repeated hash with semantically equal content is skipped. A repeat with
                // different content is a conflict. mapSingle requires batchId to equal the hash,
                // so one hash means one batch.
                LocalFavoritesSnapshot previous = bySha.get(bundle.sourceSha256);
                if (previous != null && !previous.semanticallyEquals(mapped))
                    throw conflict("同一 KML 源文件对应了不同内容");
                if (previous == null) {
                    for (LocalFavoriteFolder folder : mapped.folders) putFolder(folders, items, folder);
                    for (LocalFavoriteItem item : mapped.items) putItem(folders, items, item, coordinates);
                    bySha.put(bundle.sourceSha256, mapped);
                }
            }
            List<LocalFavoriteFolder> folderList = new ArrayList<>(folders.values());
            List<LocalFavoriteItem> itemList = new ArrayList<>(items.values());
            folderList.sort(Comparator.comparing(folder -> folder.id));
            itemList.sort(Comparator.comparing(item -> item.id));
            return new LocalFavoritesSnapshot(0L, folderList, itemList, null);
        } catch (LocalFavoritesException exception) {
            // Errors that already carry a MIGRATION_ code pass through unchanged. Other
            // LocalFavoritesExceptions and any RuntimeException, such as one from reading a null
            // field, are rewrapped as MIGRATION_SOURCE_INVALID with the cause kept.
            if (exception.code.startsWith("MIGRATION_")) throw exception;
            throw invalid("旧 KML 导入数据无效", exception);
        } catch (RuntimeException exception) {
            throw invalid("旧 KML 导入数据无效", exception);
        }
    }

    private static LocalFavoritesSnapshot mapSingle(ImportBundle bundle)
            throws LocalFavoritesException {
        String sha = bundle.sourceSha256;
        // The hash must be exactly 64 lowercase hex digits and equal batchId, so uppercase hex
        // fails.
        if (sha == null || !sha.matches("[0-9a-f]{64}") || !sha.equals(bundle.batchId))
            throw invalid("KML 批次缺少完整源 SHA-256", null);
        // The root ID is derived from the hash alone. Importing the same source again therefore
        // yields the same root, which putFolder accepts as a duplicate.
        String rootId = LegacyLocalFavoritesMapper.stableId("kml-batch-root:v1", sha);
        Map<String, LocalFavoriteFolder> folders = new LinkedHashMap<>();
        Map<String, LocalFavoriteItem> items = new LinkedHashMap<>();
        long[] coordinates = new long[] {0};
        putFolder(folders, items, new LocalFavoriteFolder(rootId, "", displayName(bundle), true, 0L, 0L, 0L, SOURCE, "kml-batch:v1:sha=" + sha));
        if (bundle.folders == null || bundle.points == null || bundle.geometries == null) throw invalid("KML 批次集合为空", null);
        // Declared folder paths are created first, so folders without content still appear. Points
        // and geometries then reuse or extend the same chains.
        for (String folderPath : bundle.folders) ensurePath(sha, rootId, folderPath, folders);
        for (ImportPoint point : bundle.points) {
            if (point == null) throw invalid("KML 收藏点为空", null);
            String folderId = ensurePath(sha, rootId, point.folderPath, folders);
            String id = itemId(sha, "POINT", point.id);
            // Each point becomes a POINT item holding a single coordinate built from its
            // longitude, latitude and altitude.
            putItem(folders, items, new LocalFavoriteItem(id, folderId, LocalFavoriteItem.Kind.POINT, point.name, point.description, point.visible, 0L, 0L, 0L, Collections.singletonList(new ImportCoordinate(point.longitude, point.latitude, point.altitude)), point.style, point.extendedData, SOURCE, sourceRef(sha, "POINT", point.id)), coordinates);
        }
        for (ImportGeometry geometry : bundle.geometries) {
            if (geometry == null || geometry.type == null) throw invalid("KML 轨迹或区域为空", null);
            String folderId = ensurePath(sha, rootId, geometry.folderPath, folders);
            // Any type other than LINE is treated as AREA, both in the kind string that goes into
            // the ID and in the item kind.
            String kind = geometry.type == ImportGeometry.Type.LINE ? "LINE" : "AREA";
            LocalFavoriteItem.Kind itemKind = geometry.type == ImportGeometry.Type.LINE ? LocalFavoriteItem.Kind.LINE : LocalFavoriteItem.Kind.AREA;
            String id = itemId(sha, kind, geometry.id);
            putItem(folders, items, new LocalFavoriteItem(id, folderId, itemKind, geometry.name, geometry.description, geometry.visible, 0L, 0L, 0L, geometry.coordinates, geometry.style, geometry.extendedData, SOURCE, sourceRef(sha, kind, geometry.id)), coordinates);
        }
        // Because IDs are unique keys in these maps, sorting gives the same list order for the
        // same content whatever order the input came in.
        List<LocalFavoriteFolder> folderList = new ArrayList<>(folders.values());
        List<LocalFavoriteItem> itemList = new ArrayList<>(items.values());
        folderList.sort(Comparator.comparing(folder -> folder.id));
        itemList.sort(Comparator.comparing(item -> item.id));
        return new LocalFavoritesSnapshot(0L, folderList, itemList, null);
    }

    /**
     * Returns the ID of the deepest folder for a '/'-separated path and creates any missing levels
     * under rootId. Text that comes back empty resolves to the root itself.
     */
    private static String ensurePath(String sha, String rootId, String path, Map<String, LocalFavoriteFolder> folders) throws LocalFavoritesException {
        if (path == null) throw invalid("KML 目录路径为空", null);
        String text = LocalFavoritesSnapshot.text(path);
        if (text.isEmpty()) return rootId;
        // This first pass only validates. A leading, trailing or doubled '/' produces an empty
        // segment and is rejected. The depth count includes the root, so at most 127 segments
        // pass: for "a/b" the depth is 2 and it is tested as 3.
        int depth = 0;
        int start = 0;
        for (int index = 0; index <= text.length(); index++) {
            if (index == text.length() || text.charAt(index) == '/') {
                if (index == start) throw invalid("KML 目录路径包含空层级", null);
                depth++;
                if (depth + 1 > 128) throw invalid("KML 目录深度超过 128 层", null);
                start = index + 1;
            }
        }
        String parent = rootId;
        start = 0;
        for (int index = 0; index <= text.length(); index++) {
            if (index == text.length() || text.charAt(index) == '/') {
                String segment = text.substring(start, index);
                // Segment names are kept untrimmed. Only segments made entirely of whitespace are
                // rejected here, because the first pass checks only for zero length.
                if (segment.trim().isEmpty()) throw invalid("KML 目录路径包含空层级", null);
                // The ID depends on the hash, the parent ID and the segment, so walking the same
                // path again yields the same IDs and reuses the stored folders.
                String id = LegacyLocalFavoritesMapper.stableId("kml-folder-path:v1", sha, parent, segment);
                LocalFavoriteFolder folder = new LocalFavoriteFolder(id, parent, segment, true, 0L, 0L, 0L, SOURCE, "kml-folder:v1:sha=" + sha + ":pathId=" + id);
                LocalFavoriteFolder previous = folders.get(id);
                // Revisiting a path is normal, since every point in a folder does it. Only a
                // different folder under an existing ID is a conflict. The 100,000 cap counts
                // folders in this map, root included.
                if (previous != null && !previous.equals(folder)) throw conflict("同一 KML 目录 ID 对应了不同内容");
                if (previous == null) {
                    if (folders.size() >= 100_000) throw invalid("KML 目录数量超过安全上限", null);
                    folders.put(id, folder);
                }
                parent = id;
                start = index + 1;
            }
        }
        return parent;
    }

    private static String displayName(ImportBundle bundle) throws LocalFavoritesException {
        // Names are chosen in this order: the trimmed document name, then the source file name
        // without directories or extension, then a fixed prefix plus the first 8 hex digits of the
        // hash.
        String document = LocalFavoritesSnapshot.text(bundle.documentName).trim();
        if (!document.isEmpty()) return document;
        String source = LocalFavoritesSnapshot.text(bundle.sourceName).trim();
        int slash = Math.max(source.lastIndexOf('/'), source.lastIndexOf('\\'));
        if (slash >= 0) source = source.substring(slash + 1);
        String lowerCase = source.toLowerCase(Locale.ROOT);
        // The suffix match ignores case and cuts 11 or 10 characters. "C:\maps\Route.OVOBJ.bin"
        // becomes "Route" and "trip.kml" becomes "trip". ".kml" keeps its text because the dot
        // must be past index 0.
        if (lowerCase.endsWith(".ovobj..bin")) source = source.substring(0, source.length() - 11);
        else if (lowerCase.endsWith(".ovobj.bin")) source = source.substring(0, source.length() - 10);
        else {
            int dot = source.lastIndexOf('.');
            if (dot > 0) source = source.substring(0, dot);
        }
        source = source.trim();
        return source.isEmpty() ? "导入-" + bundle.sourceSha256.substring(0, 8) : source;
    }

    private static String itemId(String sha, String kind, String source) throws LocalFavoritesException {
        // Blank source IDs are rejected. The kind goes into the derived ID together with the hash
        // and the source ID.
        if (source == null || source.trim().isEmpty()) throw invalid("KML 收藏对象缺少 ID", null);
        return LegacyLocalFavoritesMapper.stableId("kml-item:v1", sha, kind, source);
    }

    private static String sourceRef(String sha, String kind, String source) {
        // Unlike itemId, this reference keeps the kind and the raw source ID as readable text.
        return "kml-item:v1:sha=" + sha + ":kind=" + kind + ":id=" + source;
    }

    private static void putFolder(Map<String, LocalFavoriteFolder> folders, Map<String, LocalFavoriteItem> items, LocalFavoriteFolder folder) throws LocalFavoritesException {
        // Folder and item IDs share one namespace, so an ID already held by an item is a conflict.
        // A folder equal to a stored one is accepted once and not added again.
        if (items.containsKey(folder.id)) throw conflict("KML 目录与对象 ID 冲突");
        LocalFavoriteFolder previous = folders.get(folder.id);
        if (previous != null && !previous.equals(folder)) throw conflict("KML 目录 ID 冲突");
        if (previous == null) {
            if (folders.size() >= 100_000) throw invalid("KML 目录数量超过安全上限", null);
            folders.put(folder.id, folder);
        }
    }

    private static void putItem(Map<String, LocalFavoriteFolder> folders, Map<String, LocalFavoriteItem> items, LocalFavoriteItem item, long[] coordinateCount) throws LocalFavoritesException {
        if (folders.containsKey(item.id)) throw conflict("KML 对象与目录 ID 冲突");
        LocalFavoriteItem previous = items.get(item.id);
        if (previous != null && !previous.equals(item)) throw conflict("同一 KML 对象 ID 对应了不同内容");
        if (previous == null) {
            if (items.size() >= 100_000) throw invalid("KML 收藏对象数量超过安全上限", null);
            // Coordinates are counted only for newly added items, so identical repeats use none of
            // the cap. A null coordinate list throws here, and map rewraps that as an invalid
            // source.
            long next = coordinateCount[0] + item.coordinates.size();
            if (next > 1_000_000L) throw invalid("KML 坐标数量超过安全上限", null);
            items.put(item.id, item); coordinateCount[0] = next;
        }
    }

    private static LocalFavoritesException invalid(String message, Throwable cause) {
        return cause == null ? new LocalFavoritesException("MIGRATION_SOURCE_INVALID", message) : new LocalFavoritesException("MIGRATION_SOURCE_INVALID", message, cause);
    }

    private static LocalFavoritesException conflict(String message) {
        return new LocalFavoritesException("MIGRATION_SOURCE_CONFLICT", message);
    }
}

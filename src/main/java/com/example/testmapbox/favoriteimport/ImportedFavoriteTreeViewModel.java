/*
 * Builds a read-only tree for one import bundle: a file node holding folders, each holding item
 * nodes for points, tracks and areas. build places every point, then every geometry, into a folder
 * looked up by its raw path through folderFor. Folders therefore keep the order in which each path
 * was first seen, and points precede geometries within a folder. Hidden items are kept and only
 * flagged. The mutable folders are then frozen into FolderNode lists with display titles.
 */
package com.example.testmapbox.favoriteimport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImportedFavoriteTreeViewModel {
    /**
     * LINE geometries map to TRACK; every other geometry type maps to AREA.
     */
    public enum ItemKind {
        POINT,
        TRACK,
        AREA
    }

    public static final class TreeState {
        public final FileNode file;

        private TreeState(@NonNull FileNode file) {
            this.file = file;
        }
    }

    public static final class FileNode {
        public final String batchId;
        public final String title;
        public final List<FolderNode> folders;

        private FileNode(@NonNull String batchId,
                         @NonNull String title,
                         @NonNull List<FolderNode> folders) {
            this.batchId = batchId;
            this.title = title;
            this.folders = immutableList(folders);
        }
    }

    public static final class FolderNode {
        public final String rawPath;
        public final String title;
        public final List<ItemNode> items;

        private FolderNode(@NonNull String rawPath,
                           @NonNull String title,
                           @NonNull List<ItemNode> items) {
            this.rawPath = rawPath;
            this.title = title;
            this.items = immutableList(items);
        }
    }

    /**
     * One row in the tree; coordinateCount is 1 for points, and pointCoordinate is set only for
     * points.
     */
    public static final class ItemNode {
        public final String batchId;
        public final String importId;
        public final ItemKind kind;
        public final String name;
        public final String folderPath;
        public final boolean visible;
        public final int coordinateCount;
        @Nullable
        public final ImportCoordinate pointCoordinate;
        public final String summary;

        private ItemNode(@NonNull String batchId,
                         @NonNull String importId,
                         @NonNull ItemKind kind,
                         @NonNull String name,
                         @NonNull String folderPath,
                         boolean visible,
                         int coordinateCount,
                         @Nullable ImportCoordinate pointCoordinate,
                         @NonNull String summary) {
            this.batchId = batchId;
            this.importId = importId;
            this.kind = kind;
            this.name = name;
            this.folderPath = folderPath;
            this.visible = visible;
            this.coordinateCount = coordinateCount;
            this.pointCoordinate = pointCoordinate;
            this.summary = summary;
        }
    }

    /**
     * Collects items while build runs and is converted to a FolderNode once all items are placed.
     */
    private static final class MutableFolder {
        final String rawPath;
        final List<ItemNode> items = new ArrayList<>();

        MutableFolder(@NonNull String rawPath) {
            this.rawPath = rawPath;
        }
    }

    private ImportedFavoriteTreeViewModel() {
    }

    @NonNull
    public static TreeState build(@NonNull ImportBundle bundle) {
        // Throws IllegalArgumentException for a null bundle even though the parameter is annotated
        // non-null.
        if (bundle == null) {
            throw new IllegalArgumentException("bundle is required");
        }
        // Insertion order is kept, so folder order follows the first item seen in each path.
        LinkedHashMap<String, MutableFolder> folders = new LinkedHashMap<>();
        for (ImportPoint point : bundle.points) {
            // Each point becomes a POINT item with a fresh coordinate built from its fields.
            folderFor(folders, point.folderPath).items.add(new ItemNode(
                    bundle.batchId,
                    point.id,
                    ItemKind.POINT,
                    point.name,
                    point.folderPath,
                    point.visible,
                    1,
                    new ImportCoordinate(point.longitude, point.latitude, point.altitude),
                    coordinateSummary(1)));
        }
        for (ImportGeometry geometry : bundle.geometries) {
            MutableFolder folder = folderFor(folders, geometry.folderPath);
            int coordinateCount = geometry.coordinates.size();
            folder.items.add(new ItemNode(
                    bundle.batchId,
                    geometry.id,
                    geometry.type == ImportGeometry.Type.LINE
                            ? ItemKind.TRACK : ItemKind.AREA,
                    geometry.name,
                    geometry.folderPath,
                    geometry.visible,
                    coordinateCount,
                    null,
                    coordinateSummary(coordinateCount)));
        }

        // FolderNode copies each folder's item list into an unmodifiable list.
        List<FolderNode> folderNodes = new ArrayList<>(folders.size());
        for (MutableFolder folder : folders.values()) {
            folderNodes.add(new FolderNode(
                    folder.rawPath,
                    displayTitle(folder.rawPath),
                    folder.items));
        }
        return new TreeState(new FileNode(
                bundle.batchId,
                bundle.sourceName,
                folderNodes));
    }

    @NonNull
    private static MutableFolder folderFor(
            @NonNull Map<String, MutableFolder> folders,
            @Nullable String rawFolderPath) {
        // A null path and an empty path share the same key, so both land in the same folder.
        String key = rawFolderPath == null ? "" : rawFolderPath;
        MutableFolder existing = folders.get(key);
        if (existing != null) {
            return existing;
        }
        MutableFolder created = new MutableFolder(key);
        folders.put(key, created);
        return created;
    }

    @NonNull
    private static String displayTitle(@NonNull String rawFolderPath) {
        // An empty path shows a fixed label; otherwise each "/" becomes " › ", so "Trips/Day one"
        // shows as "Trips › Day one".
        return rawFolderPath.isEmpty()
                ? "未分类"
                : rawFolderPath.replace("/", " › ");
    }

    @NonNull
    private static String coordinateSummary(int count) {
        // The singular form is used only for exactly 1, so 0 gives "0 coordinates".
        return count == 1 ? "1 coordinate" : count + " coordinates";
    }

    @NonNull
    private static <T> List<T> immutableList(@NonNull List<T> values) {
        // Empty input shares the empty list; otherwise a copy is wrapped, so later changes to the
        // source do not leak in.
        return values.isEmpty()
                ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(values));
    }
}

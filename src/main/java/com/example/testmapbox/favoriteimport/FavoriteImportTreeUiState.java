/*
 * Turns a loaded import tree into a flat list of folder rows and item rows for display. Its only
 * changing state is the set of expanded folders. rows() builds new row objects from the tree and
 * that set on every call, so callers must read it again after each toggleFolder. Target values
 * carry the batch id and import id that an item, or the whole file, points to.
 */
package com.example.testmapbox.favoriteimport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 扁平化的树形 UI 状态，不绑定 View 或生命周期。
 */
public final class FavoriteImportTreeUiState {
    public abstract static class Row {
        /**
         * The private constructor means only classes nested here can extend Row.
         */
        private Row() {
        }
    }

    public static final class FolderRow extends Row {
        public final String rawPath;
        public final String title;
        public final int itemCount;
        public final boolean expanded;
        public final int pointCount;
        public final int trackCount;
        public final int areaCount;

        /**
         * Counts the kinds in one pass, and any kind other than point, track or area counts only
         * toward itemCount. For example, items POINT, POINT, TRACK give itemCount 3, pointCount 2,
         * trackCount 1 and areaCount 0.
         */
        private FolderRow(ImportedFavoriteTreeViewModel.FolderNode folder, boolean expanded) {
            rawPath = folder.rawPath;
            title = folder.title;
            itemCount = folder.items.size();
            this.expanded = expanded;
            int points = 0;
            int tracks = 0;
            int areas = 0;
            for (ImportedFavoriteTreeViewModel.ItemNode item : folder.items) {
                if (item.kind == ImportedFavoriteTreeViewModel.ItemKind.POINT) points++;
                else if (item.kind == ImportedFavoriteTreeViewModel.ItemKind.TRACK) tracks++;
                else if (item.kind == ImportedFavoriteTreeViewModel.ItemKind.AREA) areas++;
            }
            this.pointCount = points;
            this.trackCount = tracks;
            this.areaCount = areas;
        }
    }

    public static final class ItemRow extends Row {
        public final String batchId;
        public final String importId;
        public final ImportedFavoriteTreeViewModel.ItemKind kind;
        public final String name;
        public final String folderPath;
        public final boolean visible;
        public final int coordinateCount;
        public final ImportCoordinate pointCoordinate;
        public final String summary;

        private ItemRow(ImportedFavoriteTreeViewModel.ItemNode item) {
            batchId = item.batchId;
            importId = item.importId;
            kind = item.kind;
            name = item.name;
            folderPath = item.folderPath;
            visible = item.visible;
            coordinateCount = item.coordinateCount;
            pointCoordinate = item.pointCoordinate;
            summary = item.summary;
        }
    }

    public static final class Target {
        public final String batchId;
        public final String importId;

        private Target(String batchId, String importId) {
            this.batchId = batchId;
            this.importId = importId;
        }
    }

    private final ImportedFavoriteTreeViewModel.TreeState tree;
    /**
     * Holds the rawPath of each expanded folder. It is empty at construction, so all folders start
     * collapsed.
     */
    private final LinkedHashSet<String> expandedFolderPaths = new LinkedHashSet<>();

    public FavoriteImportTreeUiState(ImportedFavoriteTreeViewModel.TreeState tree) {
        if (tree == null) throw new IllegalArgumentException("tree is required");
        this.tree = tree;
    }

    /**
     * Folders come in tree order, and each folder row is followed by its items only while its path
     * is in the expanded set. The returned list cannot be modified.
     */
    public List<Row> rows() {
        ArrayList<Row> rows = new ArrayList<>();
        for (ImportedFavoriteTreeViewModel.FolderNode folder : tree.file.folders) {
            boolean expanded = expandedFolderPaths.contains(folder.rawPath);
            rows.add(new FolderRow(folder, expanded));
            if (expanded) {
                for (ImportedFavoriteTreeViewModel.ItemNode item : folder.items) {
                    rows.add(new ItemRow(item));
                }
            }
        }
        return Collections.unmodifiableList(rows);
    }

    public void toggleFolder(String rawPath) {
        // A null path is treated as the empty string, and a path that matches no folder is
        // ignored. add returns false when the path is already present, and the call then becomes a
        // remove, so toggling "A" twice leaves it collapsed.
        String safePath = rawPath == null ? "" : rawPath;
        if (!containsFolder(safePath)) return;
        if (!expandedFolderPaths.add(safePath)) {
            expandedFolderPaths.remove(safePath);
        }
    }

    public Target targetFor(ItemRow item) {
        if (item == null) throw new IllegalArgumentException("item is required");
        return new Target(item.batchId, item.importId);
    }

    /**
     * The whole-file target carries no import id.
     */
    public Target targetForFile() {
        return new Target(tree.file.batchId, null);
    }

    /**
     * Checks for an exact string match against each folder's rawPath.
     */
    private boolean containsFolder(String rawPath) {
        for (ImportedFavoriteTreeViewModel.FolderNode folder : tree.file.folders) {
            if (folder.rawPath.equals(rawPath)) return true;
        }
        return false;
    }
}

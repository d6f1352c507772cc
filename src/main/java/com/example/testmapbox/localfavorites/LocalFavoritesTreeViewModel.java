/*
 * Builds read-only views of a folder tree held in a LocalFavoritesSnapshot: the sorted rows of one
 * folder, the breadcrumb trail to a folder, and a check and a copy for moving a folder. Every walk
 * up a parent chain is bounded near 128 levels, so a cyclic or corrupt chain ends instead of
 * looping forever. rows combines sorting with two visibility rules: a row's effective visibility
 * needs its own flag and every ancestor's flag, and each folder row carries subtree totals from a
 * breadth-first walk. moveFolder leaves its input unchanged and returns a new snapshot with the
 * same revision.
 */
package com.example.testmapbox.localfavorites;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stable ordering and pure folder-tree calculations. */
public final class LocalFavoritesTreeViewModel {
    private LocalFavoritesTreeViewModel() {}

    /**
     * One breadcrumb entry; the root entry uses an empty folderId.
     */
    public static final class Crumb {
        public final String folderId;
        public final String title;

        Crumb(String folderId, String title) { this.folderId = folderId; this.title = title; }
    }

    /**
     * Shared fields of a listed entry; visible is the entry's own flag, while effectiveVisible is
     * true only when that flag and the flag of every ancestor folder are set.
     */
    public abstract static class Row {
        public final String id;
        public final String name;
        public final boolean visible;
        public final boolean effectiveVisible;
        public final long sortOrder;

        Row(String id, String name, boolean visible, boolean effectiveVisible, long sortOrder) {
            this.id = id; this.name = name; this.visible = visible;
            this.effectiveVisible = effectiveVisible; this.sortOrder = sortOrder;
        }
    }

    /**
     * Folder row with totals over the whole subtree beneath it, not just its direct children;
     * descendantItemCount is the sum of the point, line and area counts.
     */
    public static final class FolderRow extends Row {
        public final int descendantFolderCount;
        public final int descendantItemCount;
        public final int visibleDescendantItemCount;
        public final int pointCount;
        public final int lineCount;
        public final int areaCount;

        FolderRow(LocalFavoriteFolder folder, boolean effectiveVisible, Counts counts) {
            super(folder.id, folder.name, folder.visible, effectiveVisible, folder.sortOrder);
            descendantFolderCount = counts.folders;
            descendantItemCount = counts.points + counts.lines + counts.areas;
            visibleDescendantItemCount = counts.visibleItems;
            pointCount = counts.points; lineCount = counts.lines; areaCount = counts.areas;
        }
    }

    public static final class ItemRow extends Row {
        public final LocalFavoriteItem.Kind kind;
        public final int coordinateCount;

        ItemRow(LocalFavoriteItem item, boolean effectiveVisible) {
            super(item.id, item.name, item.visible, effectiveVisible, item.sortOrder);
            // coordinateCount is the size of the item's coordinate list.
            kind = item.kind; coordinateCount = item.coordinates.size();
        }
    }

    /**
     * A null or empty parentId lists the root; any other id must name an existing folder or the
     * call throws. Folders come first, then items, each ordered by sortOrder, then name, then id,
     * so equal sort orders still give a stable order. Example: two items with sortOrder 5 named
     * "b" and "a" list as "a", "b".
     */
    public static List<Row> rows(LocalFavoritesSnapshot snapshot, String parentId)
            throws LocalFavoritesException {
        String id = parentId == null ? "" : parentId;
        if (!id.isEmpty() && snapshot.findFolder(id) == null) {
            throw LocalFavoritesSnapshot.invalid("当前收藏目录不存在");
        }
        List<LocalFavoriteFolder> folders = new ArrayList<>(snapshot.childFolders(id));
        List<LocalFavoriteItem> items = new ArrayList<>(snapshot.childItems(id));
        Comparator<LocalFavoriteFolder> byFolder = Comparator
                .comparingLong((LocalFavoriteFolder folder) -> folder.sortOrder)
                .thenComparing(folder -> folder.name)
                .thenComparing(folder -> folder.id);
        Comparator<LocalFavoriteItem> byItem = Comparator
                .comparingLong((LocalFavoriteItem item) -> item.sortOrder)
                .thenComparing(item -> item.name)
                .thenComparing(item -> item.id);
        folders.sort(byFolder);
        items.sort(byItem);
        List<Row> rows = new ArrayList<>(folders.size() + items.size());
        // Computed once for the listed folder, so each child only adds its own flag; a hidden
        // ancestor makes every row here effectively hidden.
        boolean ancestorsVisible = effectiveFolderVisibility(snapshot, id);
        for (LocalFavoriteFolder folder : folders) {
            // The same effective flag seeds the subtree walk, so visibleDescendantItemCount is
            // zero under a hidden folder.
            rows.add(new FolderRow(folder, ancestorsVisible && folder.visible,
                    counts(snapshot, folder.id, ancestorsVisible && folder.visible)));
        }
        for (LocalFavoriteItem item : items) {
            rows.add(new ItemRow(item, ancestorsVisible && item.visible));
        }
        return Collections.unmodifiableList(rows);
    }

    /**
     * Walks parent links from currentId up to the root, then reverses so the list runs root first,
     * with a root crumb of id "" at index 0. Example: C in B in A gives root, A, B, C. Throws when
     * an id on the chain is missing or the chain passes 128 folders, which also catches a parent
     * cycle.
     */
    public static List<Crumb> breadcrumbs(LocalFavoritesSnapshot snapshot, String currentId)
            throws LocalFavoritesException {
        List<Crumb> crumbs = new ArrayList<>();
        String id = currentId == null ? "" : currentId;
        int depth = 0;
        while (!id.isEmpty()) {
            if (++depth > 128) {
                throw LocalFavoritesSnapshot.invalid("收藏目录层级无效");
            }
            LocalFavoriteFolder folder = snapshot.findFolder(id);
            if (folder == null) throw LocalFavoritesSnapshot.invalid("当前收藏目录不存在");
            crumbs.add(new Crumb(folder.id, folder.name));
            id = folder.parentId;
        }
        Collections.reverse(crumbs);
        crumbs.add(0, new Crumb("", "根目录"));
        return Collections.unmodifiableList(crumbs);
    }

    /** Empty target means the root folder. */
    public static boolean canMoveFolder(LocalFavoritesSnapshot snapshot, String folderId, String targetId) {
        if (snapshot == null || folderId == null || snapshot.findFolder(folderId) == null) return false;
        String target = targetId == null ? "" : targetId;
        if (folderId.equals(target)) return false;
        if (target.isEmpty()) return true;
        if (snapshot.findFolder(target) == null) return false;
        int depth = 0;
        while (!target.isEmpty()) {
            if (depth++ > 128) return false;
            if (folderId.equals(target)) return false;
            LocalFavoriteFolder folder = snapshot.findFolder(target);
            if (folder == null) return false;
            target = folder.parentId;
        }
        // Reached once the walk ends at the root; depth counts the folders walked, so a chain of
        // 129 or more is refused.
        return depth <= 128;
    }

    /** Returns a copy of the snapshot with one folder moved under a new parent. */
    public static LocalFavoritesSnapshot moveFolder(LocalFavoritesSnapshot snapshot,
            String folderId, String targetId) throws LocalFavoritesException {
        // Uses the same rules as canMoveFolder; every refusal, including a missing folder, is
        // reported with the cycle error code.
        if (!canMoveFolder(snapshot, folderId, targetId)) {
            throw new LocalFavoritesException("FOLDER_MOVE_CYCLE",
                    "不能把文件夹移动到自身或其子文件夹");
        }
        List<LocalFavoriteFolder> folders = new ArrayList<>();
        for (LocalFavoriteFolder folder : snapshot.folders) {
            // Only the matching folder is rebuilt, with the new parent ("" for root) and the
            // current time in the field after createdAt; other folders, the items and the metadata
            // are carried over.
            if (folder.id.equals(folderId)) {
                folder = new LocalFavoriteFolder(folder.id, targetId == null ? "" : targetId,
                        folder.name, folder.visible, folder.sortOrder, folder.createdAt,
                        System.currentTimeMillis(), folder.source, folder.sourceRef);
            }
            folders.add(folder);
        }
        return new LocalFavoritesSnapshot(snapshot.revision, folders,
                snapshot.items, snapshot.metadata);
    }

    /**
     * True when parentId is the root or when every folder from parentId up to the root exists and
     * is visible; a missing folder counts as hidden. The walk stops after 129 steps.
     */
    private static boolean effectiveFolderVisibility(LocalFavoritesSnapshot snapshot, String parentId) {
        String current = parentId == null ? "" : parentId;
        int depth = 0;
        while (current != null && !current.isEmpty() && depth++ <= 128) {
            LocalFavoriteFolder folder = snapshot.findFolder(current);
            if (folder == null || !folder.visible) return false;
            current = folder.parentId;
        }
        return true;
    }

    /**
     * Accumulators filled by counts; folders excludes the starting folder itself.
     */
    private static final class Counts {
        int folders;
        int points;
        int lines;
        int areas;
        int visibleItems;
    }

    /**
     * Queue entry pairing a folder id with its effective visibility: the parent's value combined
     * with the folder's own flag.
     */
    private static final class Node {
        final String id;
        final boolean visible;

        Node(String id, boolean visible) {
            this.id = id;
            this.visible = visible;
        }
    }

    /**
     * Breadth-first walk of the subtree under rootId that tallies items by kind and counts the
     * folders below the root. Any kind other than POINT or LINE is tallied as an area. The seen
     * set keeps a folder reached twice, as through a cycle, from being counted or expanded again.
     * Example: a visible folder holding one hidden child folder with two points yields folders 1,
     * points 2, visibleItems 0.
     */
    private static Counts counts(LocalFavoritesSnapshot snapshot, String rootId, boolean rootVisible) {
        Counts counts = new Counts();
        ArrayDeque<Node> pending = new ArrayDeque<>();
        pending.add(new Node(rootId, rootVisible));
        Set<String> seen = new HashSet<>();
        seen.add(rootId);
        while (!pending.isEmpty()) {
            Node current = pending.removeFirst();
            for (LocalFavoriteItem item : snapshot.childItems(current.id)) {
                if (item.kind == LocalFavoriteItem.Kind.POINT) counts.points++;
                else if (item.kind == LocalFavoriteItem.Kind.LINE) counts.lines++;
                else counts.areas++;
                // An item counts as visible only if it and every folder from the start of the walk
                // down to it are visible.
                if (current.visible && item.visible) counts.visibleItems++;
            }
            for (LocalFavoriteFolder child : snapshot.childFolders(current.id)) {
                if (seen.add(child.id)) {
                    counts.folders++;
                    pending.addLast(new Node(child.id, current.visible && child.visible));
                }
            }
        }
        return counts;
    }
}

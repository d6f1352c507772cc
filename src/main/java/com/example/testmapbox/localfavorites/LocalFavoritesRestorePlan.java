/*
 * Builds a previewable restore: at construction it merges an incoming snapshot into a local base
 * and records every incoming folder or item that had to be copied under a new ID. Callers read
 * conflicts() and the counts, then apply. applyMerge returns the precomputed preview when the base
 * is unchanged, or reruns the same merge on a newer base. Replace returns the incoming snapshot
 * stamped with the preview base's revision, and one overload requires an explicit confirmation.
 * Conflict copy IDs are derived from the entry kind, its original ID and a SHA-256 of the whole
 * incoming snapshot, so the same backup always yields the same copy IDs.
 */
package com.example.testmapbox.localfavorites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Previewable restore plan with deterministic conflict fencing anchored to the previewed local base. */
public final class LocalFavoritesRestorePlan {
    /**
     * Records an incoming entry whose ID was held locally by different content or by the other
     * kind of entry; importedAsId is the ID its renamed copy got, and folder tells which list that
     * copy is in.
     */
    public static final class Conflict {
        public final String originalId;
        public final String importedAsId;
        public final boolean folder;

        Conflict(String originalId, String importedAsId, boolean folder) {
            this.originalId = originalId;
            this.importedAsId = importedAsId;
            this.folder = folder;
        }
    }

    private final LocalFavoritesSnapshot incoming;
    private final LocalFavoritesSnapshot previewBase;
    /**
     * Computed once against previewBase and handed back unchanged by applyMerge when the caller's
     * base still matches.
     */
    private final LocalFavoritesSnapshot previewMerged;
    private final List<Conflict> conflicts;
    /**
     * Only stored and reported; neither merge nor replace reads it.
     */
    private final boolean verifiedSelfBackup;

    public LocalFavoritesRestorePlan(LocalFavoritesSnapshot incoming, LocalFavoritesSnapshot previewBase,
                                     boolean verifiedSelfBackup) throws LocalFavoritesException {
        if (incoming == null || previewBase == null) {
            throw LocalFavoritesSnapshot.invalid("恢复预览快照为空");
        }
        this.incoming = incoming;
        this.previewBase = previewBase;
        this.verifiedSelfBackup = verifiedSelfBackup;
        ArrayList<Conflict> conflictList = new ArrayList<>();
        // merge fills conflictList as a side effect, and the list is then frozen for conflicts().
        this.previewMerged = merge(previewBase, conflictList);
        this.conflicts = Collections.unmodifiableList(conflictList);
    }

    public boolean isVerifiedSelfBackup() { return verifiedSelfBackup; }
    public List<Conflict> conflicts() { return conflicts; }
    public int incomingFolderCount() { return incoming.folders.size(); }
    public int incomingItemCount() { return incoming.items.size(); }

    public LocalFavoritesSnapshot applyMerge() { return previewMerged; }

    public LocalFavoritesSnapshot applyMerge(LocalFavoritesSnapshot actualBase) throws LocalFavoritesException {
        // equals also compares revision, so a base with identical content but a bumped revision is
        // merged afresh; the re-merge's conflicts go to a throwaway list, so conflicts() always
        // describes the preview.
        if (actualBase == previewBase || actualBase.equals(previewBase)) return previewMerged;
        return merge(actualBase, new ArrayList<>());
    }

    public LocalFavoritesSnapshot applyReplaceAfterConfirmation() throws LocalFavoritesException {
        // The result takes the previewed local revision, not the backup's, and withRevision
        // revalidates through the snapshot constructor.
        return incoming.withRevision(previewBase.revision);
    }

    public LocalFavoritesSnapshot applyReplaceAfterConfirmation(boolean confirmed) throws LocalFavoritesException {
        if (!confirmed) throw new LocalFavoritesException("RESTORE_CONFIRMATION_REQUIRED", "需要确认后才能覆盖本地收藏");
        return applyReplaceAfterConfirmation();
    }

    /**
     * Starts from the local folders and items keyed by ID in their original order, then adds
     * incoming folders and then incoming items, mapping each one to its own ID or to a conflict
     * copy.
     */
    private LocalFavoritesSnapshot merge(LocalFavoritesSnapshot local, List<Conflict> conflictList) throws LocalFavoritesException {
        LinkedHashMap<String, LocalFavoriteFolder> folders = new LinkedHashMap<>();
        LinkedHashMap<String, LocalFavoriteItem> items = new LinkedHashMap<>();
        for (LocalFavoriteFolder folder : local.folders) folders.put(folder.id, folder);
        for (LocalFavoriteItem item : local.items) items.put(item.id, item);
        LinkedHashMap<String, String> folderIdMap = new LinkedHashMap<>();
        // Mixing the digest of the whole backup into each copy ID means two different backups
        // produce different copy IDs for the same original ID.
        String digest = LocalFavoritesCanonicalizer.sha256(incoming);
        List<LocalFavoriteFolder> incomingFolders = new ArrayList<>(incoming.folders);
        // Parents are processed before children so their mapped IDs are known
        incomingFolders.sort(Comparator
                .comparingInt((LocalFavoriteFolder folder) -> depth(folder, incoming))
                .thenComparing(folder -> folder.id));
        // Ties at equal depth are broken by ID, so the processing order, and therefore which
        // candidate suffix each conflict receives, does not depend on list order.
        for (LocalFavoriteFolder incomingFolder : incomingFolders) {
            // An empty parentId marks a root folder; otherwise the parent's mapped ID may be a
            // conflict copy, so children follow a renamed parent.
            String mappedParentId = incomingFolder.parentId.isEmpty() ? "" : folderIdMap.get(incomingFolder.parentId);
            if (mappedParentId == null) throw LocalFavoritesSnapshot.invalid("恢复目录的父目录未解析");
            LocalFavoriteFolder mappedFolder = copyFolder(incomingFolder, incomingFolder.id, mappedParentId, incomingFolder.name);
            LocalFavoriteFolder existing = folders.get(incomingFolder.id);
            LocalFavoriteItem itemWithSameId = items.get(incomingFolder.id);
            // An identical folder already present (compared after parent remapping) is reused
            // silently, so restoring a backup over the state it came from adds nothing.
            if (itemWithSameId == null && mappedFolder.equals(existing)) {
                folderIdMap.put(incomingFolder.id, incomingFolder.id);
            } else if (existing == null && itemWithSameId == null) {
                folders.put(incomingFolder.id, mappedFolder);
                folderIdMap.put(incomingFolder.id, incomingFolder.id);
            } else {
                // Reached when the ID holds a different folder or any item holds it.
                String base = conflictBase("folder", incomingFolder.id, digest);
                String id = null;
                // Tries base, base-1 … base-1023; a candidate is taken if no item uses it and it
                // is either free or already holds this exact renamed copy, so merging the same
                // backup again reuses the earlier copy instead of stacking another.
                for (int attempt = 0; attempt < 1024; attempt++) {
                    String candidate = candidateId(base, attempt);
                    LocalFavoriteFolder renamedRoot = copyFolder(incomingFolder, candidate, mappedParentId,
                            conflictName(incomingFolder.name));
                    LocalFavoriteFolder occupied = folders.get(candidate);
                    if (!items.containsKey(candidate)
                            && (occupied == null || occupied.equals(renamedRoot))) {
                        if (occupied == null) folders.put(candidate, renamedRoot);
                        id = candidate;
                        break;
                    }
                }
                // All 1024 candidates were occupied by other data.
                if (id == null) throw conflictCollision();
                folderIdMap.put(incomingFolder.id, id);
                conflictList.add(new Conflict(incomingFolder.id, id, true));
            }
        }

        List<LocalFavoriteItem> incomingItems = new ArrayList<>(incoming.items);
        incomingItems.sort(Comparator.comparing(item -> item.id));
        for (LocalFavoriteItem incomingItem : incomingItems) {
            // Item folder IDs go through the same map, so items in a renamed folder land in its
            // copy.
            String folderId = incomingItem.folderId.isEmpty() ? "" : folderIdMap.get(incomingItem.folderId);
            if (folderId == null) throw LocalFavoritesSnapshot.invalid("恢复对象的目录未解析");
            LocalFavoriteItem mappedItem = copyItem(incomingItem, incomingItem.id, folderId, incomingItem.name);
            LocalFavoriteItem existing = items.get(incomingItem.id);
            LocalFavoriteFolder folderWithSameId = folders.get(incomingItem.id);
            // Same three cases as for folders; the first two skip the conflict path via continue.
            if (folderWithSameId == null && mappedItem.equals(existing)) {
                continue;
            } else if (existing == null && folderWithSameId == null) {
                items.put(incomingItem.id, mappedItem);
                continue;
            }
            // Item copies are not added to folderIdMap because nothing refers to an item as a
            // parent.
            String base = conflictBase("item", incomingItem.id, digest);
            String id = null;
            for (int attempt = 0; attempt < 1024; attempt++) {
                String candidate = candidateId(base, attempt);
                LocalFavoriteItem renamedRoot = copyItem(incomingItem, candidate, folderId,
                        conflictName(incomingItem.name));
                LocalFavoriteItem occupied = items.get(candidate);
                if (!folders.containsKey(candidate) && (occupied == null || occupied.equals(renamedRoot))) {
                    if (occupied == null) items.put(candidate, renamedRoot);
                    id = candidate;
                    break;
                }
            }
            if (id == null) throw conflictCollision();
            conflictList.add(new Conflict(incomingItem.id, id, false));
        }
        // Local metadata wins; incoming keys are added only when absent.
        LinkedHashMap<String, String> metadata = new LinkedHashMap<>(local.metadata);
        for (Map.Entry<String, String> item : incoming.metadata.entrySet()) {
            if (!metadata.containsKey(item.getKey())) metadata.put(item.getKey(), item.getValue());
        }
        // Keeps the local revision; the constructor revalidates, so the merged tree can still be
        // rejected for exceeding limits.
        return new LocalFavoritesSnapshot(local.revision, new ArrayList<>(folders.values()),
                new ArrayList<>(items.values()), metadata);
    }

    /**
     * Counts parent steps to the root, e.g. a folder under B under root A has depth 2; relies on
     * the incoming snapshot's constructor having rejected cycles and missing parents.
     */
    private static int depth(LocalFavoriteFolder folder, LocalFavoritesSnapshot snapshot) {
        int depth = 0;
        LocalFavoriteFolder current = folder;
        while (!current.parentId.isEmpty()) { depth++; current = snapshot.findFolder(current.parentId); }
        return depth;
    }

    /**
     * The NUL separators keep kind, ID and digest from running together, so different triples
     * cannot join into the same text.
     */
    private static String conflictBase(String kind, String originalId, String incomingDigest) {
        return "restore-conflict-v1-" + LocalFavoritesCanonicalizer.digestText(
                kind + "\0" + originalId + "\0" + incomingDigest);
    }

    /**
     * Attempt 0 gives the bare base, attempt 3 gives base-3.
     */
    private static String candidateId(String base, int attempt) {
        return attempt == 0 ? base : base + "-" + attempt;
    }

    private static String conflictName(String name) { return name + "（导入冲突）"; }

    private static LocalFavoriteFolder copyFolder(LocalFavoriteFolder folder, String id, String parentId,
                                                  String name) throws LocalFavoritesException {
        return new LocalFavoriteFolder(id, parentId, name, folder.visible,
                folder.sortOrder, folder.createdAt, folder.updatedAt, folder.source, folder.sourceRef);
    }

    private static LocalFavoriteItem copyItem(LocalFavoriteItem item, String id, String folderId,
                                              String name) throws LocalFavoritesException {
        return new LocalFavoriteItem(id, folderId, item.kind, name, item.description,
                item.visible, item.sortOrder, item.createdAt, item.updatedAt, item.coordinates,
                item.style, item.extendedData, item.source, item.sourceRef);
    }

    private static LocalFavoritesException conflictCollision() {
        return new LocalFavoritesException("RESTORE_CONFLICT_ID_COLLISION", "恢复冲突副本 ID 被其他数据占用");
    }
}

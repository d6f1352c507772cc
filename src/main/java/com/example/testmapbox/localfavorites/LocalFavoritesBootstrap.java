/*
 * Moves old favorites into the local favorites store in two phases, first legacy local data (MMKV
 * caches plus GreenDAO rows), then imported KML bundles. Each phase maps its source into a
 * LocalFavoritesSnapshot and merges it through LocalFavoritesRepository.mutate. The merged
 * snapshot carries a completion marker in its metadata: a SHA-256 fingerprint of the mapped data
 * plus folder and item counts. The phase checks the marker before reading sources and again inside
 * the mutation. PROCESS_LOCK serializes the package-level run, so the two phases of one call never
 * interleave with another call in this process.
 */
package com.example.testmapbox.localfavorites;

import android.content.Context;

import com.example.testmapbox.MmkvCacheUtil;
import com.example.testmapbox.favoriteimport.FavoriteImportException;
import com.example.testmapbox.favoriteimport.FavoriteImportRepository;
import com.example.testmapbox.favoriteimport.ImportBundle;
import com.example.testmapbox.greendao.DaoManager;
import com.example.testmapbox.greendao.DaoSession;
import com.example.testmapbox.point.MarkBeanNew;
import com.example.testmapbox.point.MarkGroupBeanNew;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Migrates legacy local favorites and then imported KML favorites into the local favorites store.
 * Each phase is guarded by its own completion marker, which is written together with the data.
 */
public final class LocalFavoritesBootstrap {

    /**
     * Metadata key whose value records that the legacy local phase finished; the value must pass
     * isCompleteMarker or reads of it fail.
     */
    public static final String LEGACY_LOCAL_MARKER = "migration.legacy_local.v1";
    /**
     * Metadata key for the imported KML phase, checked and written the same way as the legacy key.
     */
    public static final String IMPORTED_MARKER = "migration.favorite_import_v1.v1";
    /**
     * A static lock shared by every run call in the process, held across both phases and the final
     * revision read.
     */
    private static final Object PROCESS_LOCK = new Object();

    /** Supplies the legacy local and imported source data. */
    interface Sources {
        /**
         * Returning null is rejected by migrateLegacy as MIGRATION_SOURCE_INVALID; only called
         * when the legacy marker is absent.
         */
        LegacyInput readLegacyLocal() throws LocalFavoritesException;
        /**
         * Returning null is rejected by migrateImported; only called when the imported marker is
         * absent.
         */
        List<ImportBundle> readImportedBundles() throws LocalFavoritesException;
    }

    private LocalFavoritesBootstrap() {
    }

    /**
     * SKIPPED is chosen when the marker already exists, either at the first check or inside the
     * mutation; EMPTY and WITH_DATA depend on the mapped source, not on how many entries were
     * actually added.
     */
    public enum Status {
        SKIPPED_ALREADY_COMPLETE,
        COMPLETED_EMPTY,
        COMPLETED_WITH_DATA
    }

    /** Status and committed additions for legacy local and KML quick-favorite phases. */
    public static final class Result {
        public final Status legacyStatus;
        public final Status importedStatus;
        public final int legacyAddedFolders;
        public final int legacyAddedItems;
        public final int importedAddedFolders;
        public final int importedAddedItems;
        /**
         * Revision loaded after both phases, so it reflects whatever the phases committed.
         */
        public final long finalRevision;

        Result(Status legacyStatus, Status importedStatus, int legacyAddedFolders,
               int legacyAddedItems, int importedAddedFolders, int importedAddedItems,
               long finalRevision) {
            this.legacyStatus = legacyStatus;
            this.importedStatus = importedStatus;
            this.legacyAddedFolders = legacyAddedFolders;
            this.legacyAddedItems = legacyAddedItems;
            this.importedAddedFolders = importedAddedFolders;
            this.importedAddedItems = importedAddedItems;
            this.finalRevision = finalRevision;
        }
    }

    /**
     * A null context is rejected. The application context is preferred, falling back to the given
     * one. The change event is posted after both phases even when both were skipped; if a phase
     * throws, no event is posted.
     */
    public static Result run(Context context) throws LocalFavoritesException {
        if (context == null) {
            throw new LocalFavoritesException("MIGRATION_SOURCE_INVALID", "迁移上下文为空");
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        Result result = run(new LocalFavoritesRepository(appContext), new AndroidSources(appContext));
        EventBus.getDefault().post(new LocalFavoritesChangedEvent(result.finalRevision));
        return result;
    }

    /**
     * Both dependencies must be non-null. The legacy phase always runs before the imported phase,
     * and each phase loads its own fresh baseline.
     */
    static Result run(LocalFavoritesRepository repository, Sources sources)
        throws LocalFavoritesException {
        if (repository == null || sources == null) {
            throw new LocalFavoritesException("MIGRATION_SOURCE_INVALID", "迁移依赖为空");
        }
        synchronized (PROCESS_LOCK) {
            PhaseOutcome legacy = migrateLegacy(repository, sources);
            PhaseOutcome imported = migrateImported(repository, sources);
            // A separate load after the phases, so the reported revision comes from the store
            // rather than from either phase's return value.
            long finalRevision = repository.load().revision;
            return new Result(legacy.status, imported.status, legacy.addedFolders,
                legacy.addedItems, imported.addedFolders, imported.addedItems, finalRevision);
        }
    }

    /**
     * The marker is checked before any source is read, so a completed phase never touches MMKV or
     * GreenDAO. A malformed marker makes markerState throw MIGRATION_STATE_INVALID instead of
     * rerunning the phase.
     */
    private static PhaseOutcome migrateLegacy(
        LocalFavoritesRepository repository, Sources sources) throws LocalFavoritesException {
        LocalFavoritesSnapshot baseline = repository.load();
        if (markerState(baseline, LEGACY_LOCAL_MARKER)) {
            return PhaseOutcome.skipped();
        }
        LegacyInput input = sources.readLegacyLocal();
        if (input == null) {
            throw sourceInvalid("旧版本地收藏读取结果为空", null);
        }
        LocalFavoritesSnapshot mapped = LegacyLocalFavoritesMapper.map(input.folders, input.points);
        return commit(repository, mapped, LEGACY_LOCAL_MARKER);
    }

    /**
     * Same shape as migrateLegacy, but the source is the list of imported bundles mapped by
     * ImportedBundleFavoritesMapper.
     */
    private static PhaseOutcome migrateImported(
        LocalFavoritesRepository repository, Sources sources) throws LocalFavoritesException {
        LocalFavoritesSnapshot baseline = repository.load();
        if (markerState(baseline, IMPORTED_MARKER)) {
            return PhaseOutcome.skipped();
        }
        List<ImportBundle> batches = sources.readImportedBundles();
        if (batches == null) {
            throw sourceInvalid("旧 KML 导入读取结果为空", null);
        }
        LocalFavoritesSnapshot mapped = ImportedBundleFavoritesMapper.map(batches);
        return commit(repository, mapped, IMPORTED_MARKER);
    }

    /**
     * The marker value is computed from the mapped snapshot before mutate, so it fingerprints the
     * source data, not the merged store. The single-element arrays carry results out of the
     * lambda, which can only capture effectively final locals.
     */
    private static PhaseOutcome commit(LocalFavoritesRepository repository,
                                       LocalFavoritesSnapshot mapped,
                                       String marker) throws LocalFavoritesException {
        String markerValue = completionMarker(mapped);
        final int[] added = new int[2];
        final boolean[] committed = new boolean[1];
        repository.mutate(current -> {
            // Rechecked inside the mutation because another writer may have completed the phase
            // after the baseline load; returning current unchanged leaves committed false.
            if (markerState(current, marker)) {
                return current;
            }
            int before = current.folders.size();
            int items = current.items.size();
            LocalFavoritesSnapshot next =
                mergePendingSource(current, mapped, marker, markerValue);
            // Added counts are size differences. For example, 3 folders before and 5 after gives 2
            // added; entries already present with the same origin add nothing.
            added[0] = next.folders.size() - before;
            added[1] = next.items.size() - items;
            committed[0] = true;
            return next;
        });
        // No commit means the marker appeared between the baseline load and the mutation, so the
        // phase reports SKIPPED with zero counts.
        if (!committed[0]) {
            return PhaseOutcome.skipped();
        }
        // The status comes from the mapped data. Two mapped items that both already existed give
        // COMPLETED_WITH_DATA with 0 added items.
        Status status = mapped.folders.isEmpty() && mapped.items.isEmpty()
            ? Status.COMPLETED_EMPTY : Status.COMPLETED_WITH_DATA;
        return new PhaseOutcome(status, added[0], added[1]);
    }

    /**
     * Adds the pending entries whose stable IDs are unknown to the base and records the marker.
     * Entries already present must have the same origin; an ID used by the other kind of entry or
     * with a different origin aborts without partial state or marker.
     */
    static LocalFavoritesSnapshot mergePendingSource(LocalFavoritesSnapshot base,
                                                     LocalFavoritesSnapshot pending,
                                                     String marker,
                                                     String expectedCompletionMarker)
        throws LocalFavoritesException {
        // Null inputs are source errors; checked before anything else so the merge never sees
        // partial arguments.
        if (base == null || pending == null || marker == null) {
            throw sourceInvalid("迁移合并数据为空", null);
        }
        // Pending data may not carry metadata, so the only marker written is the one this method
        // adds.
        if (!pending.metadata.isEmpty()) {
            throw sourceInvalid("迁移候选数据不得携带状态标记", null);
        }
        // The marker about to be written must have the exact format markerState accepts; otherwise
        // later runs would fail on it as corrupt.
        if (!isCompleteMarker(expectedCompletionMarker)) {
            throw new LocalFavoritesException("MIGRATION_STATE_INVALID", "迁移完成标记无效");
        }
        // If base already holds a valid marker for this phase, it is returned untouched.
        if (markerState(base, marker)) {
            return base;
        }

        // Working copies; base is never modified, so a thrown conflict leaves no partial state
        // behind.
        List<LocalFavoriteFolder> folders = new ArrayList<>(base.folders);
        List<LocalFavoriteItem> items = new ArrayList<>(base.items);
        // The id maps start with base entries and grow as pending entries are accepted. A
        // duplicate id inside pending is therefore compared against the earlier pending entry.
        Map<String, LocalFavoriteFolder> folderIds =
            new LinkedHashMap<String, LocalFavoriteFolder>();
        Map<String, LocalFavoriteItem> itemIds =
            new LinkedHashMap<String, LocalFavoriteItem>();
        for (LocalFavoriteFolder folder : base.folders) {
            folderIds.put(folder.id, folder);
        }
        for (LocalFavoriteItem item : base.items) {
            itemIds.put(item.id, item);
        }

        // An id already used by an item cannot become a folder, whatever its origin.
        for (LocalFavoriteFolder folder : pending.folders) {
            if (itemIds.containsKey(folder.id)) {
                throw idConflict(folder.id);
            }
            LocalFavoriteFolder existing = folderIds.get(folder.id);
            if (existing == null) {
                folders.add(folder);
                folderIds.put(folder.id, folder);
            } else if (!sameOrigin(existing.source, existing.sourceRef,
                folder.source, folder.sourceRef)) {
                throw idConflict(folder.id);
            }
        }
        // Items are checked against folderIds, which by now also holds the pending folders just
        // added.
        for (LocalFavoriteItem item : pending.items) {
            if (folderIds.containsKey(item.id)) {
                throw idConflict(item.id);
            }
            LocalFavoriteItem existing = itemIds.get(item.id);
            if (existing == null) {
                items.add(item);
                itemIds.put(item.id, item);
            } else if (!sameOrigin(existing.source, existing.sourceRef,
                item.source, item.sourceRef)) {
                throw idConflict(item.id);
            }
        }

        // Base metadata is copied and the marker is added. The revision is copied from base
        // unchanged.
        Map<String, String> nextMetadata = new LinkedHashMap<String, String>(base.metadata);
        nextMetadata.put(marker, expectedCompletionMarker);
        return new LocalFavoritesSnapshot(base.revision, folders, items, nextMetadata);
    }

    /**
     * Wraps the mapping. LocalFavoritesExceptions whose code already starts with MIGRATION_ pass
     * through. Other codes, and any RuntimeException raised while mapping, become
     * MIGRATION_SOURCE_INVALID with the cause attached.
     */
    static LegacyInput toLegacyInput(List<MarkGroupBeanNew> mmkvFolders,
                                     List<MarkBeanNew> mmkvPoints,
                                     List<MarkGroupBeanNew> daoFolders,
                                     List<MarkBeanNew> daoPoints) throws LocalFavoritesException {
        try {
            return toLegacyInputChecked(mmkvFolders, mmkvPoints, daoFolders, daoPoints);
        } catch (LocalFavoritesException e) {
            if (!e.code.startsWith("MIGRATION_")) {
                throw sourceInvalid("旧版本地收藏内容无效", e);
            }
            throw e;
        } catch (RuntimeException e) {
            throw sourceInvalid("旧版本地收藏内容无效", e);
        }
    }

    /**
     * One sequence counter runs across all four sources in a fixed order (MMKV folders, MMKV
     * points, DAO folders, DAO points) and becomes legacyOrder. Entries that produce no record
     * still consume a number. For example, an MMKV type-0 folder with two points, a type-1 folder,
     * then one loose point gets orders 0, 1, 2, then 3 is skipped, then 4.
     */
    private static LegacyInput toLegacyInputChecked(List<MarkGroupBeanNew> mmkvFolders,
                                                    List<MarkBeanNew> mmkvPoints,
                                                    List<MarkGroupBeanNew> daoFolders,
                                                    List<MarkBeanNew> daoPoints)
        throws LocalFavoritesException {
        List<LegacyLocalFavoriteRecord.Folder> folders =
            new ArrayList<LegacyLocalFavoriteRecord.Folder>();
        List<LegacyLocalFavoriteRecord.Point> points =
            new ArrayList<LegacyLocalFavoriteRecord.Point>();
        int sequence = 0;
        if (mmkvFolders != null) {
            for (MarkGroupBeanNew folder : mmkvFolders) {
                if (folder == null) {
                    throw sourceInvalid("MMKV 收藏目录为空", null);
                }
                // Type 0 yields a folder record (rank 300) whose points (rank 200) attach to it
                // through its association key.
                if (folder.getType() == 0) {
                    LegacyLocalFavoriteRecord.Folder mapped =
                        folder(folder, 300, sequence++);
                    folders.add(mapped);
                    List<MarkBeanNew> bodies = folder.getNetWorkData();
                    if (bodies != null) {
                        for (MarkBeanNew body : bodies) {
                            points.add(point(body, mapped.associationKey,
                                LegacyLocalFavoriteRecord.Placement.CONTAINING_GROUP,
                                200, sequence++));
                        }
                    }
                } else if (folder.getType() == 1) {
                    // Type 1 yields no record but still advances the sequence.
                    sequence++;
                } else if (folder.getType() == 2) {
                    // Type 2 yields no folder; its points are forced to the root with rank 300.
                    List<MarkBeanNew> bodies = folder.getNetWorkData();
                    if (bodies != null) {
                        for (MarkBeanNew body : bodies) {
                            points.add(point(body, "",
                                LegacyLocalFavoriteRecord.Placement.FORCE_ROOT,
                                300, sequence++));
                        }
                    }
                } else {
                    // Any other type value fails the whole legacy read rather than dropping the
                    // entry.
                    throw sourceInvalid("MMKV 收藏目录类型无效", null);
                }
            }
        }
        // Loose MMKV points go to the root with the highest rank, 400.
        if (mmkvPoints != null) {
            for (MarkBeanNew point : mmkvPoints) {
                points.add(point(point, "", LegacyLocalFavoriteRecord.Placement.FORCE_ROOT,
                    400, sequence++));
            }
        }
        // Only type-0 DAO folders become records, with rank 100; other types just advance the
        // sequence.
        if (daoFolders != null) {
            for (MarkGroupBeanNew folder : daoFolders) {
                if (folder == null) {
                    throw sourceInvalid("GreenDAO 收藏目录为空", null);
                }
                if (folder.getType() == 0) {
                    folders.add(folder(folder, 100, sequence++));
                } else {
                    sequence++;
                }
            }
        }
        if (daoPoints != null) {
            for (MarkBeanNew point : daoPoints) {
                // DAO points keep their group id as association with GROUP_OR_REFERENCE placement;
                // a null point gets an empty association and is then rejected by point().
                points.add(point(point, point == null ? "" : point.getGroupId(),
                    LegacyLocalFavoriteRecord.Placement.GROUP_OR_REFERENCE,
                    100, sequence++));
            }
        }
        return new LegacyInput(folders, points);
    }

    /**
     * The stable key is derived from the raw group id and name by LegacyLocalFavoritesMapper;
     * callers have already rejected null folders.
     */
    private static LegacyLocalFavoriteRecord.Folder folder(MarkGroupBeanNew raw,
                                                           int sourceRank,
                                                           int legacyOrder)
        throws LocalFavoritesException {
        String key = LegacyLocalFavoritesMapper.folderStableId(
            raw.getGroupId(), raw.getGroupName());
        return new LegacyLocalFavoriteRecord.Folder(
            raw.getGroupId(), raw.getGroupName(), raw.getIsOpen(), raw.getCreateTime(),
            sourceRank, legacyOrder, key);
    }

    private static String normalizedLegacyId(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * A null raw point is a source error; otherwise fields are copied as read, together with the
     * given placement, rank and order.
     */
    private static LegacyLocalFavoriteRecord.Point point(MarkBeanNew raw,
                                                         String association,
                                                         LegacyLocalFavoriteRecord.Placement placement,
                                                         int sourceRank,
                                                         int legacyOrder)
        throws LocalFavoritesException {
        if (raw == null) {
            throw sourceInvalid("旧版收藏点为空", null);
        }
        return new LegacyLocalFavoriteRecord.Point(
            raw.getId(), association, raw.getName(), raw.getGt(), raw.getLt(),
            raw.getIsOpen(), raw.getSort(), placement, sourceRank, legacyOrder);
    }

    /**
     * Encodes the snapshot with LocalFavoritesCodec into a buffer presized by encodedSize, hashes
     * it with SHA-256 and renders lowercase hex. The result looks like "complete:v1:" + 64 hex
     * digits + ":folders=2:items=5".
     */
    private static String completionMarker(LocalFavoritesSnapshot snapshot)
        throws LocalFavoritesException {
        try {
            ByteArrayOutputStream output =
                new ByteArrayOutputStream((int) snapshot.encodedSize());
            DataOutputStream out = new DataOutputStream(output);
            LocalFavoritesCodec.write(out, snapshot);
            out.flush();
            return "complete:v1:" + LegacyLocalFavoritesMapper.lowerHex(
                MessageDigest.getInstance("SHA-256").digest(output.toByteArray()))
                + ":folders=" + snapshot.folders.size()
                + ":items=" + snapshot.items.size();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw sourceInvalid("无法生成迁移完成标记", e);
        }
    }

    /**
     * An absent key means not done. A present but malformed value throws instead of returning
     * false, so a damaged marker never reruns a phase.
     */
    private static boolean markerState(LocalFavoritesSnapshot snapshot, String marker)
        throws LocalFavoritesException {
        if (!snapshot.metadata.containsKey(marker)) {
            return false;
        }
        if (!isCompleteMarker(snapshot.metadata.get(marker))) {
            throw new LocalFavoritesException("MIGRATION_STATE_INVALID", "迁移状态标记已损坏");
        }
        return true;
    }

    /**
     * A null snapshot or blank key reports false; a malformed stored marker still throws.
     */
    public static boolean isMigrationComplete(LocalFavoritesSnapshot snapshot, String markerKey)
        throws LocalFavoritesException {
        if (snapshot == null || markerKey == null || markerKey.trim().isEmpty()) {
            return false;
        }
        return markerState(snapshot, markerKey);
    }

    /** Accepts "complete:v1:" + 64 lowercase hex digits + ":folders=N:items=M". */
    private static boolean isCompleteMarker(String value) {
        // The prefix is 12 characters, so ":folders=" must start exactly at index 76, leaving room
        // for 64 hex digits. ":items=" must start at least one character after the 9-character
        // folders tag, so the folder count is non-empty.
        if (value == null || !value.startsWith("complete:v1:")) {
            return false;
        }
        int foldersAt = value.indexOf(":folders=", 12);
        int itemsAt = foldersAt < 0 ? -1 : value.indexOf(":items=", foldersAt + 9);
        if (foldersAt != 12 + 64 || itemsAt < foldersAt + 10) {
            return false;
        }
        String hex = value.substring(12, foldersAt);
        // Only 0-9 and a-f are allowed, so uppercase hex or a stray colon in the digest is
        // rejected.
        for (int i = 0; i < hex.length(); i++) {
            char ch = hex.charAt(i);
            if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f')) {
                return false;
            }
        }
        // Both counts must be canonical and at most 100000; the items count runs to the end of the
        // string.
        return canonicalCount(value.substring(foldersAt + 9, itemsAt), 100000)
            && canonicalCount(value.substring(itemsAt + 7), 100000);
    }

    private static boolean canonicalCount(String value, int limit) {
        // Empty strings and leading zeros are rejected: "0" passes, "007" fails.
        if (value == null || value.isEmpty() || (value.length() > 1 && value.charAt(0) == '0')) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) < '0' || value.charAt(i) > '9') {
                return false;
            }
        }
        // The digits-only check runs first. Parsing as long with a catch handles digit strings too
        // long for long, and the limit check rejects values like "100001".
        try {
            return Long.parseLong(value) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean sameOrigin(String firstSource, String firstRef,
                                      String secondSource, String secondRef) {
        // Both source and sourceRef must match exactly for an existing entry to count as the same.
        return firstSource.equals(secondSource) && firstRef.equals(secondRef);
    }

    /**
     * The conflicting id is included in the message; this code passes through toLegacyInput
     * unchanged because it starts with MIGRATION_.
     */
    private static LocalFavoritesException idConflict(String id) {
        return new LocalFavoritesException("MIGRATION_ID_CONFLICT", "迁移稳定 ID 与现有收藏冲突: " + id);
    }

    private static LocalFavoritesException sourceInvalid(String message, Throwable cause) {
        // The cause is attached only when one exists.
        return cause == null ? new LocalFavoritesException("MIGRATION_SOURCE_INVALID", message)
            : new LocalFavoritesException("MIGRATION_SOURCE_INVALID", message, cause);
    }

    /** Fails closed for a corrupt enabled legacy cache instead of silently treating it as empty. */
    static void validateMmkvEntry(boolean containsKey, String raw)
        throws LocalFavoritesException {
        // A missing key is fine and means no data. A present key whose value is null, blank or the
        // text "null" throws. For example, containsKey true with "  null " fails, while
        // containsKey false with null passes.
        if (containsKey && (raw == null || raw.trim().isEmpty() || "null".equals(raw.trim()))) {
            throw sourceInvalid("MMKV 收藏缓存存在但无法解码", null);
        }
    }

    /**
     * Both lists are copied and made unmodifiable; a null list becomes empty.
     */
    static final class LegacyInput {
        final List<LegacyLocalFavoriteRecord.Folder> folders;
        final List<LegacyLocalFavoriteRecord.Point> points;

        LegacyInput(List<LegacyLocalFavoriteRecord.Folder> folders,
                    List<LegacyLocalFavoriteRecord.Point> points) {
            this.folders = folders == null ? Collections.<LegacyLocalFavoriteRecord.Folder>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(folders));
            this.points = points == null ? Collections.<LegacyLocalFavoriteRecord.Point>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(points));
        }
    }

    /**
     * Per-phase result; skipped() reports zero additions.
     */
    private static final class PhaseOutcome {
        final Status status;
        final int addedFolders;
        final int addedItems;

        PhaseOutcome(Status status, int addedFolders, int addedItems) {
            this.status = status;
            this.addedFolders = addedFolders;
            this.addedItems = addedItems;
        }

        static PhaseOutcome skipped() {
            return new PhaseOutcome(Status.SKIPPED_ALREADY_COMPLETE, 0, 0);
        }
    }

    /**
     * Reads real sources from MMKV, GreenDAO and FavoriteImportRepository.
     */
    private static final class AndroidSources implements Sources {
        private final Context context;

        AndroidSources(Context context) {
            this.context = context;
        }

        @Override
        public LegacyInput readLegacyLocal() throws LocalFavoritesException {
            try {
                // Raw strings are read and validated before MmkvCacheUtil decodes them, so a
                // present but unusable entry fails instead of looking empty.
                MMKV defaultMmkv = MMKV.defaultMMKV();
                String folderJson = defaultMmkv.decodeString("cache_user_list", null);
                String pointJson = defaultMmkv.decodeString("cache_user_list_child", null);
                validateMmkvEntry(defaultMmkv.containsKey("cache_user_list"), folderJson);
                validateMmkvEntry(defaultMmkv.containsKey("cache_user_list_child"), pointJson);
                List<MarkGroupBeanNew> mmkvFolders =
                    MmkvCacheUtil.getList("cache_user_list", MarkGroupBeanNew.class);
                List<MarkBeanNew> mmkvPoints =
                    MmkvCacheUtil.getList("cache_user_list_child", MarkBeanNew.class);
                // A null decoded list is treated as undecodable data, not as an empty cache.
                if (mmkvFolders == null || mmkvPoints == null) {
                    throw sourceInvalid("MMKV 收藏数据无法解码", null);
                }

                // GreenDAO rows are read in addition to the MMKV caches.
                DaoSession session = DaoManager.getInstance().getDaoSession();
                List<MarkGroupBeanNew> daoFolders =
                    session.getMarkGroupBeanNewDao().queryBuilder().list();
                List<MarkBeanNew> daoPoints =
                    session.getMarkBeanNewDao().queryBuilder().list();
                // Null query results are errors; the lists then go through toLegacyInput with the
                // MMKV data.
                if (daoFolders == null || daoPoints == null) {
                    throw sourceInvalid("GreenDAO 收藏查询结果为空", null);
                }
                return toLegacyInput(mmkvFolders, mmkvPoints, daoFolders, daoPoints);
            } catch (LocalFavoritesException e) {
                throw e;
            } catch (RuntimeException e) {
                throw sourceInvalid("读取旧版本地收藏失败", e);
            }
        }

        @Override
        public List<ImportBundle> readImportedBundles() throws LocalFavoritesException {
            try {
                // A FavoriteImportException keeps its own code and message when rethrown; runtime
                // failures and a null list are source errors.
                List<ImportBundle> batches = new FavoriteImportRepository(context).listBatches();
                if (batches == null) {
                    throw sourceInvalid("旧 KML 导入仓库返回空结果", null);
                }
                return batches;
            } catch (FavoriteImportException e) {
                throw new LocalFavoritesException(e.code, e.getMessage(), e);
            } catch (RuntimeException e) {
                throw sourceInvalid("读取旧 KML 导入仓库失败", e);
            }
        }
    }
}

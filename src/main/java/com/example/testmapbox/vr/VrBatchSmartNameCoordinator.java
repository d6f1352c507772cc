/*
 * Takes a batch of records through two sequential phases. First, a location lookup proposes a name
 * for each record, one at a time. Then a save phase writes the chosen names, one at a time. Both
 * phases call injected gateways and start the next item only from the current item's callback or
 * failure path. After the last lookup, duplicate names are numbered against each other and against
 * existing names; only then will confirmSave accept work. The UI reads copies through snapshot and
 * the counters, edits through updateName and setIncluded, and is told of changes through the
 * listener. cancel stops both phases permanently.
 */
package com.example.testmapbox.vr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 负责 VR 批量命名的 UI 无关状态编排。
 */
final class VrBatchSmartNameCoordinator {

    /**
     * READY and FAILED both count as finished in getLookupCompletedCount.
     */
    enum LookupState {
        WAITING,
        LOOKING_UP,
        READY,
        FAILED
    }

    /**
     * Only SAVING and SAVED lock an entry against edits. FAILED entries stay editable and can be
     * queued again by confirmSave.
     */
    enum SaveState {
        NOT_STARTED,
        SAVING,
        SAVED,
        FAILED
    }

    interface LookupCallback {
        void onSuccess(@Nullable String name, boolean nearby);

        void onFailure(@Nullable String message);
    }

    interface SaveCallback {
        void onSuccess(@Nullable String name);

        void onFailure(@Nullable String message);
    }

    /**
     * A gateway that throws a RuntimeException instead of calling back has that entry recorded as
     * failed, and the phase moves on.
     */
    interface LookupGateway {
        void lookup(@NonNull Work work, @NonNull LookupCallback callback);
    }

    interface SaveGateway {
        void save(@NonNull String recordId, @NonNull String name, @NonNull SaveCallback callback);
    }

    /**
     * onStateChanged follows lookup and save progress, and onControlsChanged follows user edits.
     * onSaveFinished reports the counts once a save pass ends or finds nothing to save.
     */
    interface Listener {
        void onStateChanged();

        void onControlsChanged();

        void onSaveFinished(@NonNull Summary summary);
    }

    static final class Work {
        private final String recordId;
        private final String originalName;
        private final double longitude;
        private final double latitude;

        Work(@NonNull String recordId, @Nullable String originalName, double longitude, double latitude) {
            this.recordId = recordId;
            // A null original name is stored as an empty string, so the getter stays non-null.
            this.originalName = originalName == null ? "" : originalName;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        @NonNull
        String getRecordId() {
            return recordId;
        }

        @NonNull
        String getOriginalName() {
            return originalName;
        }

        double getLongitude() {
            return longitude;
        }

        double getLatitude() {
            return latitude;
        }
    }

    /**
     * Per-record state that only the coordinator changes. snapshot hands out copies, so a caller's
     * view stays fixed while the phases move on.
     */
    static final class Entry {
        private final Work work;
        private LookupState lookupState = LookupState.WAITING;
        private SaveState saveState = SaveState.NOT_STARTED;
        private String proposedName = "";
        private String message = "等待识别地点";
        private boolean nearbySuggestion;
        /**
         * Starts false and becomes true only when a lookup yields a name or the user enters a
         * non-empty one. Every path that empties proposedName also clears it.
         */
        private boolean included;
        private boolean userEdited;

        private Entry(@NonNull Work work) {
            this.work = work;
        }

        /**
         * Copy constructor used by snapshot. Work is shared because all its fields are final.
         */
        private Entry(@NonNull Entry source) {
            this.work = source.work;
            this.lookupState = source.lookupState;
            this.saveState = source.saveState;
            this.proposedName = source.proposedName;
            this.message = source.message;
            this.nearbySuggestion = source.nearbySuggestion;
            this.included = source.included;
            this.userEdited = source.userEdited;
        }

        @NonNull
        String getRecordId() {
            return work.getRecordId();
        }

        @NonNull
        String getOriginalName() {
            return work.getOriginalName();
        }

        double getLongitude() {
            return work.getLongitude();
        }

        double getLatitude() {
            return work.getLatitude();
        }

        @NonNull
        LookupState getLookupState() {
            return lookupState;
        }

        @NonNull
        SaveState getSaveState() {
            return saveState;
        }

        @NonNull
        String getProposedName() {
            return proposedName;
        }

        @NonNull
        String getMessage() {
            return message;
        }

        boolean isNearbySuggestion() {
            return nearbySuggestion;
        }

        boolean isIncluded() {
            return included;
        }

        boolean isUserEdited() {
            return userEdited;
        }
    }

    /**
     * Counts from summary(). An included entry that is neither saved nor failed is counted in none
     * of the three.
     */
    static final class Summary {
        private final int savedCount;
        private final int failedCount;
        private final int skippedCount;

        private Summary(int savedCount, int failedCount, int skippedCount) {
            this.savedCount = savedCount;
            this.failedCount = failedCount;
            this.skippedCount = skippedCount;
        }

        int getSavedCount() {
            return savedCount;
        }

        int getFailedCount() {
            return failedCount;
        }

        int getSkippedCount() {
            return skippedCount;
        }
    }

    /**
     * Default listener, so notifications never need a null check, even after setListener(null).
     */
    private static final Listener NO_OP_LISTENER = new Listener() {
        @Override
        public void onStateChanged() {
        }

        @Override
        public void onControlsChanged() {
        }

        @Override
        public void onSaveFinished(@NonNull Summary summary) {
        }
    };

    private final LookupGateway lookupGateway;
    private final SaveGateway saveGateway;
    /**
     * Keeps the input order, which fixes both the lookup order and the numbering order in
     * allocateLookupNames.
     */
    private final ArrayList<Entry> entries = new ArrayList<>();
    /**
     * Names that exist outside the batch. allocateLookupNames numbers around them.
     */
    private final ArrayList<String> occupiedNames = new ArrayList<>();

    private Listener listener = NO_OP_LISTENER;
    /**
     * Index into entries of the record being looked up. It only moves forward, one step per
     * finished lookup.
     */
    private int lookupIndex;
    private boolean lookupStarted;
    private boolean lookupComplete;
    /**
     * Nothing clears this once set, so a cancelled coordinator ignores every later call and
     * callback.
     */
    private boolean cancelled;
    private boolean saving;
    /**
     * Points into saveQueue, not entries. Both are reset on each confirmSave.
     */
    private int saveIndex;
    private ArrayList<Entry> saveQueue = new ArrayList<>();

    VrBatchSmartNameCoordinator(@NonNull List<Work> works,
                                @NonNull LookupGateway lookupGateway,
                                @NonNull SaveGateway saveGateway) {
        this(works, Collections.emptyList(), lookupGateway, saveGateway);
    }

    VrBatchSmartNameCoordinator(@NonNull List<Work> works,
                                @NonNull List<String> existingNames,
                                @NonNull LookupGateway lookupGateway,
                                @NonNull SaveGateway saveGateway) {
        // Null works and works with a null record id are dropped, so getTotalCount can be smaller
        // than works.size().
        if (works != null) {
            for (Work work : works) {
                if (work != null && work.getRecordId() != null) {
                    entries.add(new Entry(work));
                }
            }
        }
        if (existingNames != null) {
            occupiedNames.addAll(existingNames);
        }
        this.lookupGateway = lookupGateway;
        this.saveGateway = saveGateway;
    }

    void setListener(@Nullable Listener listener) {
        this.listener = listener == null ? NO_OP_LISTENER : listener;
    }

    /**
     * Runs at most once. With no entries it returns before starting, so lookupComplete stays false
     * and confirmSave does nothing.
     */
    void startLookup() {
        if (lookupStarted || cancelled || entries.isEmpty()) {
            return;
        }
        lookupStarted = true;
        notifyChanged();
        lookupNext();
    }

    /**
     * Unknown ids, saving or saved entries, and any call after cancel are ignored. A raw name that
     * sanitizes to empty also unticks the entry and shows the prompt to fill in a name or skip.
     */
    void updateName(@Nullable String recordId, @Nullable String rawName) {
        Entry entry = findEntry(recordId);
        if (!isEditable(entry)) {
            return;
        }
        entry.proposedName = VrSmartNamePolicy.sanitizeName(rawName);
        entry.included = !entry.proposedName.isEmpty();
        entry.userEdited = true;
        // Moving FAILED back to NOT_STARTED stops summary from counting the corrected entry as
        // failed.
        if (entry.saveState == SaveState.FAILED) {
            entry.saveState = SaveState.NOT_STARTED;
        }
        if (entry.included) {
            entry.message = "已手动填写，请确认后保存";
            entry.nearbySuggestion = false;
        } else if (entry.included == false) {
            entry.message = "请填写名称，或取消勾选跳过";
        }
        listener.onControlsChanged();
    }

    void setIncluded(@Nullable String recordId, boolean included) {
        Entry entry = findEntry(recordId);
        if (!isEditable(entry)) {
            return;
        }
        // An entry without a name can't be ticked: setIncluded(id, true) on an empty proposedName
        // leaves included false.
        entry.included = included && !entry.proposedName.isEmpty();
        listener.onControlsChanged();
    }

    /**
     * Needs a finished lookup and no save pass already running. The queue takes the same entries
     * savableCount counts, so a retry after a partial failure sends only unsaved entries. If none
     * qualify, onSaveFinished fires at once and saving stays false.
     */
    void confirmSave() {
        if (cancelled || !lookupComplete || saving) {
            return;
        }
        saveQueue = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.included && !entry.proposedName.isEmpty()
                    && entry.saveState != SaveState.SAVED
                    && entry.saveState != SaveState.SAVING) {
                saveQueue.add(entry);
            }
        }
        if (saveQueue.isEmpty()) {
            listener.onSaveFinished(summary());
            return;
        }
        saving = true;
        saveIndex = 0;
        notifyChanged();
        saveNext();
    }

    /**
     * Clearing saving makes isSaving false at once. Pending callbacks see cancelled and return, so
     * onSaveFinished is not sent.
     */
    void cancel() {
        cancelled = true;
        saving = false;
    }

    /**
     * Each Entry is copied and the list is read-only, so the caller's view does not move as
     * lookups and saves progress.
     */
    @NonNull
    List<Entry> snapshot() {
        ArrayList<Entry> snapshot = new ArrayList<>(entries.size());
        for (Entry entry : entries) {
            snapshot.add(new Entry(entry));
        }
        return Collections.unmodifiableList(snapshot);
    }

    boolean isLookupStarted() {
        return lookupStarted;
    }

    boolean isLookupComplete() {
        return lookupComplete;
    }

    boolean isSaving() {
        return saving;
    }

    int getLookupCompletedCount() {
        int completed = 0;
        for (Entry entry : entries) {
            if (entry.lookupState == LookupState.READY || entry.lookupState == LookupState.FAILED) {
                completed++;
            }
        }
        return completed;
    }

    int getTotalCount() {
        return entries.size();
    }

    int savableCount() {
        int count = 0;
        for (Entry entry : entries) {
            if (entry.included && !entry.proposedName.isEmpty()
                    && entry.saveState != SaveState.SAVED
                    && entry.saveState != SaveState.SAVING) {
                count++;
            }
        }
        return count;
    }

    /**
     * Checks run in order, so a SAVED entry counts as saved even if unticked. Example: entries
     * that are SAVED, FAILED and ticked, NOT_STARTED and unticked, FAILED and unticked, and
     * NOT_STARTED and ticked give saved 1, failed 1, skipped 2; the last one is in no count.
     */
    @NonNull
    Summary summary() {
        int saved = 0;
        int failed = 0;
        int skipped = 0;
        for (Entry entry : entries) {
            if (entry.saveState == SaveState.SAVED) {
                saved++;
            } else if (entry.saveState == SaveState.FAILED && entry.included) {
                failed++;
            } else if (!entry.included) {
                skipped++;
            }
        }
        return new Summary(saved, failed, skipped);
    }

    /**
     * Handles one entry per call and is re-entered only through completeLookupEntry, so lookups
     * run strictly in order. Past the last entry, names are de-duplicated before lookupComplete is
     * set, so confirmSave never sees unnumbered duplicates.
     */
    private void lookupNext() {
        if (cancelled) {
            return;
        }
        if (lookupIndex >= entries.size()) {
            allocateLookupNames();
            lookupComplete = true;
            notifyChanged();
            return;
        }

        Entry entry = entries.get(lookupIndex);
        entry.lookupState = LookupState.LOOKING_UP;
        entry.message = "正在识别地点…";
        notifyChanged();
        try {
            lookupGateway.lookup(entry.work, new LookupCallback() {
                @Override
                public void onSuccess(@Nullable String name, boolean nearby) {
                    // A repeated or late callback for the same entry does nothing, because the
                    // first result moves it out of LOOKING_UP.
                    if (cancelled || entry.lookupState != LookupState.LOOKING_UP) {
                        return;
                    }
                    String sanitized = VrSmartNamePolicy.sanitizeName(name);
                    // A name that sanitizes to empty is treated as a failed lookup, not as a READY
                    // entry without a name.
                    if (sanitized.isEmpty()) {
                        completeLookupFailure(entry, "没有识别到可用地点名称");
                        return;
                    }
                    entry.lookupState = LookupState.READY;
                    entry.proposedName = sanitized;
                    entry.nearbySuggestion = nearby;
                    entry.included = true;
                    entry.message = nearby ? "附近地点建议，请确认或修改" : "精确地点已识别";
                    completeLookupEntry();
                }

                @Override
                public void onFailure(@Nullable String message) {
                    if (cancelled || entry.lookupState != LookupState.LOOKING_UP) {
                        return;
                    }
                    completeLookupFailure(entry, message);
                }
            });
        } catch (RuntimeException e) {
            // A throwing gateway is handled like onFailure with the default text, and the loop
            // still moves on to the next entry.
            completeLookupFailure(entry, "地点识别失败，请手动填写或跳过");
        }
    }

    private void completeLookupFailure(@NonNull Entry entry, @Nullable String message) {
        entry.lookupState = LookupState.FAILED;
        entry.proposedName = "";
        entry.nearbySuggestion = false;
        entry.included = false;
        // Null or whitespace-only messages fall back to the default failure text.
        entry.message = message == null || message.trim().isEmpty()
                ? "地点识别失败，请手动填写或跳过" : message;
        completeLookupEntry();
    }

    /**
     * Shared by the success and failure paths: advance, notify, then start the next lookup.
     */
    private void completeLookupEntry() {
        lookupIndex++;
        notifyChanged();
        lookupNext();
    }

    /**
     * Saves one queued entry per call and moves on only from its callback or the catch block.
     * Entries later in the queue are still NOT_STARTED and so can be unticked or emptied while
     * earlier ones save. They are rechecked and re-sanitized here, and skipped without a gateway
     * call.
     */
    private void saveNext() {
        if (cancelled) {
            return;
        }
        if (saveIndex >= saveQueue.size()) {
            saving = false;
            notifyChanged();
            listener.onSaveFinished(summary());
            return;
        }

        Entry entry = saveQueue.get(saveIndex);
        String name = VrSmartNamePolicy.sanitizeName(entry.proposedName);
        if (!entry.included || name.isEmpty()) {
            saveIndex++;
            saveNext();
            return;
        }

        entry.saveState = SaveState.SAVING;
        entry.message = "正在保存…";
        notifyChanged();
        try {
            saveGateway.save(entry.getRecordId(), name, new SaveCallback() {
                @Override
                public void onSuccess(@Nullable String savedName) {
                    if (cancelled || entry.saveState != SaveState.SAVING) {
                        return;
                    }
                    // A non-empty name returned by the gateway replaces the proposal, so the entry
                    // shows what was stored. An empty one keeps the name that was sent.
                    String sanitized = VrSmartNamePolicy.sanitizeName(savedName);
                    if (!sanitized.isEmpty()) {
                        entry.proposedName = sanitized;
                    }
                    entry.saveState = SaveState.SAVED;
                    entry.message = "已保存";
                    saveIndex++;
                    notifyChanged();
                    saveNext();
                }

                @Override
                public void onFailure(@Nullable String message) {
                    if (cancelled || entry.saveState != SaveState.SAVING) {
                        return;
                    }
                    entry.saveState = SaveState.FAILED;
                    // included stays as it was, so a ticked failed entry is counted as failed by
                    // summary and is queued again by the next confirmSave.
                    entry.message = message == null || message.trim().isEmpty()
                            ? "保存失败，可修改后重试" : message;
                    saveIndex++;
                    notifyChanged();
                    saveNext();
                }
            });
        } catch (RuntimeException e) {
            entry.saveState = SaveState.FAILED;
            entry.message = "保存失败，可修改后重试";
            saveIndex++;
            notifyChanged();
            saveNext();
        }
    }

    /**
     * Linear search by exact id. A null or unknown id returns null, which isEditable rejects.
     */
    @Nullable
    private Entry findEntry(@Nullable String recordId) {
        for (Entry entry : entries) {
            if (entry.getRecordId().equals(recordId)) {
                return entry;
            }
        }
        return null;
    }

    // 对重名的识别结果按序号分配不冲突的名称
    private void allocateLookupNames() {
        // Only READY entries with a name take part. They are grouped case-insensitively in entry
        // order, and each group is based on its first entry's proposedName.
        Map<String, ArrayList<Entry>> groups = new LinkedHashMap<>();
        for (Entry entry : entries) {
            if (entry.lookupState == LookupState.READY && !entry.proposedName.isEmpty()) {
                groups.computeIfAbsent(entry.proposedName.toLowerCase(Locale.ROOT),
                        key -> new ArrayList<>()).add(entry);
            }
        }

        // One base name per group, so each group can reserve series numbers that the other groups'
        // names already carry.
        Set<String> batchNames = new HashSet<>();
        for (ArrayList<Entry> group : groups.values()) {
            batchNames.add(group.get(0).proposedName);
        }
        // Starts with the sanitized existing names in lower case and grows with each name handed
        // out, so later groups avoid names given to earlier ones.
        Set<String> occupied = new HashSet<>();
        for (String existingName : occupiedNames) {
            String normalized = VrSmartNamePolicy.sanitizeName(existingName);
            if (!normalized.isEmpty()) {
                occupied.add(normalized.toLowerCase(Locale.ROOT));
            }
        }

        for (Map.Entry<String, ArrayList<Entry>> group : groups.entrySet()) {
            ArrayList<Entry> matchingEntries = group.getValue();
            String baseName = matchingEntries.get(0).proposedName;
            Set<Integer> usedNumbers = new HashSet<>();
            for (String existingName : occupiedNames) {
                int number = VrSmartNamePolicy.nameSeriesNumber(existingName, baseName);
                if (number > 0) {
                    usedNumbers.add(number);
                }
            }
            for (String batchName : batchNames) {
                if (!batchName.equalsIgnoreCase(baseName)) {
                    int number = VrSmartNamePolicy.nameSeriesNumber(batchName, baseName);
                    if (number > 0) {
                        usedNumbers.add(number);
                    }
                }
            }

            // A lone name with no reserved series numbers is kept unchanged. Example: READY
            // entries named Park, park and Park with no existing names form one group and become
            // numberedName(Park, 1), 2 and 3 in entry order.
            if (matchingEntries.size() == 1 && usedNumbers.isEmpty()) {
                occupied.add(baseName.toLowerCase(Locale.ROOT));
                continue;
            }

            int next = 1;
            for (Entry entry : matchingEntries) {
                String candidate = VrSmartNamePolicy.numberedName(baseName, next);
                // Skips reserved numbers and any candidate already occupied. next only grows, so
                // numbers within a group never repeat.
                while (usedNumbers.contains(next) || occupied.contains(candidate.toLowerCase(Locale.ROOT))) {
                    next++;
                    candidate = VrSmartNamePolicy.numberedName(baseName, next);
                }
                entry.proposedName = candidate;
                usedNumbers.add(next);
                occupied.add(candidate.toLowerCase(Locale.ROOT));
                next++;
            }
        }
    }

    /**
     * SAVING and SAVED entries are frozen, so an edit can't change a name that is being or has
     * been stored.
     */
    private boolean isEditable(@Nullable Entry entry) {
        return entry != null && !cancelled && entry.saveState != SaveState.SAVING
                && entry.saveState != SaveState.SAVED;
    }

    /**
     * Progress changes go through here. User edits notify onControlsChanged instead.
     */
    private void notifyChanged() {
        listener.onStateChanged();
    }
}

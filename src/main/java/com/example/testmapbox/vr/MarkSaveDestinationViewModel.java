/*
 * Holds two pieces of mark-saving state, the resolved target folder and the latest save result,
 * each kept twice: a volatile field for immediate reads on any thread and a LiveData that
 * observers receive through postValue. The remember methods check their input before replacing
 * state, and the clear methods reset one or both to null.
 */
package com.example.testmapbox.vr;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.testmapbox.MarkGroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 保存标记时已解析的目标收藏文件夹和最近一次保存完成的结果。
 */
public final class MarkSaveDestinationViewModel extends ViewModel {
    /**
     * Written only by the remember and clear methods; volatile so a read on another thread sees
     * the latest object even before the posted LiveData value arrives.
     */
    private volatile ResolvedFolder currentResolvedFolder;
    private volatile SaveCompletion currentSaveCompletion;
    private final MutableLiveData<ResolvedFolder> resolvedFolderChanges =
            new MutableLiveData<>();
    private final MutableLiveData<SaveCompletion> saveCompletionChanges = new MutableLiveData<>();

    public void rememberResolvedFolder(String folderId, String folderName) {
        // IDs are trimmed first, so " -1 " and blank strings are rejected the same way; a null
        // name becomes an empty string.
        String normalizedId = normalize(folderId);
        // 空值和 -1 不是有效的文件夹 ID。
        if (normalizedId.isEmpty() || "-1".equals(normalizedId)) {
            throw new IllegalArgumentException("收藏文件夹 ID 不能为空");
        }
        ResolvedFolder resolvedFolder = new ResolvedFolder(normalizedId,
                normalize(folderName));
        currentResolvedFolder = resolvedFolder;
        // postValue delivers later on the main thread, and several posts before delivery leave
        // observers only the last value, while getCurrentResolvedFolder already returns the new
        // one.
        resolvedFolderChanges.postValue(resolvedFolder);
    }

    public void clearResolvedFolder() {
        currentResolvedFolder = null;
        resolvedFolderChanges.postValue(null);
    }

    /** 保存数量必须大于 0 且与标记列表大小一致。 */
    public void rememberSaveCompletion(long draftRevision,
                                       int savedCount,
                                       List<MarkGroupBean.MarkBean> savedMarks,
                                       String savedFolderId) {
        // For example, savedCount 3 with a 2-item list throws, and the completion stored earlier
        // is kept.
        if (savedCount <= 0 || savedMarks == null || savedMarks.size() != savedCount) {
            throw new IllegalArgumentException("保存结果与标记点数量不一致");
        }
        SaveCompletion completion = new SaveCompletion(draftRevision, savedCount,
                savedMarks, savedFolderId);
        currentSaveCompletion = completion;
        saveCompletionChanges.postValue(completion);
    }

    /** 同时清除已解析的文件夹和上一次的保存结果。 */
    public void clearForNewMarkSession() {
        // Both LiveData streams receive null, so observers must treat null as cleared.
        clearResolvedFolder();
        currentSaveCompletion = null;
        saveCompletionChanges.postValue(null);
    }

    public ResolvedFolder getCurrentResolvedFolder() {
        return currentResolvedFolder;
    }

    public LiveData<ResolvedFolder> getResolvedFolderChanges() {
        return resolvedFolderChanges;
    }

    public SaveCompletion getCurrentSaveCompletion() {
        return currentSaveCompletion;
    }

    public LiveData<SaveCompletion> getSaveCompletionChanges() {
        return saveCompletionChanges;
    }

    /**
     * null maps to an empty string, and surrounding whitespace is removed.
     */
    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    public static final class ResolvedFolder {
        private ResolvedFolder(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        private final String id;
        private final String name;
    }

    public static final class SaveCompletion {
        private SaveCompletion(long draftRevision,
                               int savedCount,
                               List<MarkGroupBean.MarkBean> savedMarks,
                               String savedFolderId) {
            this.draftRevision = draftRevision;
            this.savedCount = savedCount;
            // The list is copied and wrapped, so later changes to the caller's list do not reach
            // this record; the mark objects themselves are shared.
            this.savedMarks = Collections.unmodifiableList(new ArrayList<>(savedMarks));
            // A null folder ID is stored as an empty string.
            this.savedFolderId = normalize(savedFolderId);
        }

        public long getDraftRevision() {
            return draftRevision;
        }

        public int getSavedCount() {
            return savedCount;
        }

        public List<MarkGroupBean.MarkBean> getSavedMarks() {
            return savedMarks;
        }

        public String getSavedFolderId() {
            return savedFolderId;
        }

        /** 只有第一次调用返回 true，多线程下也只成功一次。 */
        public boolean claimVisibleCacheMerge() {
            return visibleCacheMergeClaimed.compareAndSet(false, true);
        }

        private final long draftRevision;
        private final int savedCount;
        private final List<MarkGroupBean.MarkBean> savedMarks;
        private final String savedFolderId;
        /**
         * The flag belongs to each completion object, so a newly remembered completion can be
         * claimed again.
         */
        private final AtomicBoolean visibleCacheMergeClaimed =
                new AtomicBoolean(false);
    }
}

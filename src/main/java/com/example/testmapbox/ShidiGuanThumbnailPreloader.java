/*
 * Runs one batch at a time. start collects the distinct remote thumbnail URLs from a video list
 * and counts those already cached. The rest go to a pool of at most four worker threads that call
 * the cache's download. Every listener callback is posted through the main dispatcher and
 * re-checks the batch number when it runs, so results from a replaced or cancelled batch never
 * reach the listener. The batch number and current executor are guarded by lock; per-batch
 * counters live inside start and are shared only by its workers.
 */
package com.example.testmapbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 把一页列表的远端缩略图填入应用私有文件缓存。
 *
 * 所有状态迁移都由批次号保护；新批次或 cancel() 都会递增批次号，
 * 晚到的旧 worker 会丢弃进度和完成回调。
 */
final class ShidiGuanThumbnailPreloader {
    interface ExecutorFactory {
        ExecutorService create(int maxConcurrent);
    }

    /**
     * Progress values are posted in increasing order, so tasks are expected to run in the order
     * they were posted.
     */
    interface MainDispatcher {
        void post(Runnable task);
    }

    interface ThumbnailCache {
        File get(String imageUrl);

        boolean download(String imageUrl);
    }

    interface Listener {
        /** 开始真正的远端请求时回调。已缓存条目不通过此回调重复播报。 */
        void onStarted(int alreadyCached, int total);

        /**
         * completed 是已处理的条目数（含已缓存项）；成功和失败都计入，
         * 因此失败项不会阻塞完成态。
         */
        void onProgress(int completed, int cached, int total);

        /** 某条缩略图下载并通过校验后触发。 */
        void onThumbnailReady(String imageUrl);

        /** 部分下载失败或没有远端图时也会回调；批次被取消后不回调。 */
        void onComplete(int cached, int total);
    }

    private final ThumbnailCache cache;
    private final ExecutorFactory executorFactory;
    private final MainDispatcher mainDispatcher;
    /**
     * Guards batchId and executor only; workers count under their own progressLock and never take
     * this one.
     */
    private final Object lock = new Object();

    private ExecutorService executor;
    /**
     * Incremented by every start and cancel; any task carrying an older value is dropped.
     */
    private int batchId;

    ShidiGuanThumbnailPreloader(Context context) {
        this(new AppThumbnailCache(context), new ExecutorFactory() {
            @Override
            public ExecutorService create(int maxConcurrent) {
                return Executors.newFixedThreadPool(maxConcurrent);
            }
        }, new HandlerMainDispatcher());
    }

    ShidiGuanThumbnailPreloader(ThumbnailCache cache,
                                ExecutorFactory executorFactory,
                                MainDispatcher mainDispatcher) {
        this.cache = cache;
        this.executorFactory = executorFactory;
        this.mainDispatcher = mainDispatcher;
    }

    void start(List<VideoBean> videos, Listener listener) {
        // Bumping the batch first shuts down the previous pool and silences its pending callbacks
        // before new work is queued.
        int activeBatchId = beginBatch();

        // Drops duplicate URLs while keeping list order, so two videos sharing one image download
        // it once and count it once in total.
        LinkedHashSet<String> uniqueUrls = new LinkedHashSet<>();
        if (videos != null) {
            for (VideoBean video : videos) {
                if (video == null || video.img == null) continue;
                String url = video.img.trim();
                if (ShidiGuanThumbnailCache.isRemoteUrl(url)) uniqueUrls.add(url);
            }
        }

        ArrayList<String> missingUrls = new ArrayList<>();
        int cached = 0;
        for (String url : uniqueUrls) {
            File existing = null;
            try {
                // Lookups run on the calling thread; an exception counts as a miss, so the URL is
                // downloaded instead.
                existing = cache.get(url);
            } catch (RuntimeException ignored) {
                existing = null;
            }
            if (existing != null) cached++;
            else missingUrls.add(url);
        }
        int total = uniqueUrls.size();
        final int alreadyCached = cached;

        // With nothing to download only onComplete is posted, for example (3, 3) when all three
        // are cached or (0, 0) for an empty list. onStarted is never sent.
        if (missingUrls.isEmpty()) {
            postForBatch(activeBatchId, new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(alreadyCached, total);
                }
            });
            return;
        }

        // 最多 4 个并发下载。
        int maxConcurrent = Math.min(4, missingUrls.size());
        ExecutorService batchExecutor = executorFactory.create(maxConcurrent);
        // If cancel or another start ran during the cache scan, this pool is shut down unused and
        // never becomes the current executor.
        synchronized (lock) {
            if (activeBatchId != batchId) {
                batchExecutor.shutdownNow();
                return;
            }
            executor = batchExecutor;
        }

        postForBatch(activeBatchId, new Runnable() {
            @Override
            public void run() {
                listener.onStarted(alreadyCached, total);
            }
        });

        // Array slots let the anonymous workers share counts: index 0 counts finished downloads,
        // index 1 successful ones.
        final int[] progressCounts = new int[]{0, 0}; // completed, downloaded
        final Object progressLock = new Object();
        for (String url : missingUrls) {
            final String imageUrl = url;
            final ExecutorService currentExecutor = batchExecutor;
            try {
                batchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean downloaded = false;
                        try {
                            downloaded = cache.download(imageUrl);
                        } catch (RuntimeException ignored) {
                            // 单条图片失败不中断批次。
                        } finally {
                            // Counting and posting under one lock keeps posted values strictly
                            // increasing, so the completedAll task is always posted last.
                            synchronized (progressLock) {
                                progressCounts[0]++;
                                if (downloaded) progressCounts[1]++;
                                dispatchWorkerResult(activeBatchId, currentExecutor, listener, imageUrl,
                                        downloaded, progressCounts[0], alreadyCached + progressCounts[1], total,
                                        missingUrls.size(), alreadyCached);
                            }
                        }
                    }
                });
            } catch (RejectedExecutionException cancelled) {
                // 执行器拒绝而批次仍 current 时，仍要用同一终态门闸收口。
                if (isCurrentBatch(activeBatchId)) {
                    // A rejected URL counts as failed so the finished count can still reach the
                    // download total and close the batch.
                    synchronized (progressLock) {
                        progressCounts[0]++;
                        dispatchWorkerResult(activeBatchId, batchExecutor, listener, imageUrl,
                                false, progressCounts[0], alreadyCached + progressCounts[1],
                                total, missingUrls.size(), alreadyCached);
                    }
                }
            }
        }
    }

    /** 取消当前批次并立即停止可中断的后台下载。 */
    void cancel() {
        ExecutorService oldExecutor;
        synchronized (lock) {
            // Bumping the number alone suppresses every callback of the running batch, including
            // ones already posted to the main thread.
            batchId++;
            oldExecutor = executor;
            executor = null;
        }
        // Called outside lock; shutdownNow interrupts workers, which the cache's download notices
        // between reads.
        if (oldExecutor != null) oldExecutor.shutdownNow();
    }

    private int beginBatch() {
        ExecutorService oldExecutor;
        int activeBatchId;
        synchronized (lock) {
            activeBatchId = ++batchId;
            oldExecutor = executor;
            executor = null;
        }
        if (oldExecutor != null) oldExecutor.shutdownNow();
        return activeBatchId;
    }

    private void dispatchWorkerResult(final int activeBatchId,
                                      final ExecutorService currentExecutor,
                                      final Listener listener,
                                      final String imageUrl,
                                      final boolean downloaded,
                                      final int localCompleted,
                                      final int localCached,
                                      final int total,
                                      final int downloadTotal,
                                      final int alreadyCached) {
        // Cached items count as completed: with 2 cached and 3 to download, the first finished
        // worker reports 3 of 5.
        final int completed = alreadyCached + localCompleted;
        // Only the worker whose count equals the download total (3 of 3) triggers teardown,
        // whether its own download succeeded or not.
        final boolean completedAll = localCompleted == downloadTotal;
        postForBatch(activeBatchId, new Runnable() {
            @Override
            public void run() {
                // 成功项立即通知，不等整批完成。
                listener.onProgress(completed, localCached, total);
                if (downloaded) listener.onThumbnailReady(imageUrl);
                if (completedAll) {
                    // The field is cleared only if it still holds this pool, so a newer batch's
                    // executor is never dropped.
                    clearExecutor(activeBatchId, currentExecutor);
                    currentExecutor.shutdown();
                    listener.onComplete(localCached, total);
                }
            }
        });
    }

    private void postForBatch(final int activeBatchId, final Runnable task) {
        mainDispatcher.post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the task executes rather than when it is posted, so a cancel
                // in between still suppresses it.
                if (isCurrentBatch(activeBatchId)) task.run();
            }
        });
    }

    private boolean isCurrentBatch(int activeBatchId) {
        synchronized (lock) {
            return activeBatchId == batchId;
        }
    }

    private void clearExecutor(int activeBatchId, ExecutorService currentExecutor) {
        synchronized (lock) {
            if (activeBatchId == batchId && executor == currentExecutor) executor = null;
        }
    }

    private static final class AppThumbnailCache implements ThumbnailCache {
        private final Context context;

        AppThumbnailCache(Context context) {
            Context appContext = context.getApplicationContext();
            // Prefers the application context so the cache does not keep the caller's Context.
            this.context = appContext != null ? appContext : context;
        }

        @Override
        public File get(String imageUrl) {
            return ShidiGuanThumbnailCache.get(context, imageUrl);
        }

        @Override
        public boolean download(String imageUrl) {
            return ShidiGuanThumbnailCache.download(context, imageUrl);
        }
    }

    private static final class HandlerMainDispatcher implements MainDispatcher {
        /**
         * Bound to the main looper, so every listener callback runs on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void post(Runnable task) {
            handler.post(task);
        }
    }
}

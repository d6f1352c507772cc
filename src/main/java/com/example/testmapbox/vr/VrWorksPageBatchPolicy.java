/*
 * Accumulates works from successive server pages into one load of about 100 items and drops
 * duplicates. Each work gets a stable key built from its first non-blank identifier.
 * appendUniqueWorks accepts new works up to a limit and buffers the overflow. appendBufferedWorks
 * later drains the buffer before more pages are fetched. hasMore and shouldRequestNext decide
 * whether to keep paging, capped by item count, page count and consecutive pages that add nothing.
 */
package com.example.testmapbox.vr;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class VrWorksPageBatchPolicy {

    static final int TARGET_ITEMS_PER_LOAD = 100;

    static final int MAX_SERVER_PAGES_PER_LOAD = 20;

    /**
     * Paging stops once two pages in a row add no new works.
     */
    static final int MAX_CONSECUTIVE_NO_PROGRESS_PAGES = 2;

    private VrWorksPageBatchPolicy() {
    }

    /**
     * Returns the fallback for null, non-numeric, zero or negative input; "3" gives 3 and "0"
     * gives the fallback.
     */
    static int parsePageNumber(String value, int fallback) {
        try {
            int parsed = Integer.parseInt(value);
            return parsed > 0 ? parsed : fallback;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * A work is skipped if its key is null or already accepted or buffered. For example, with
     * limit 2 and source A,B,C,A, A and B are accepted, C is buffered, the second A is dropped,
     * and 2 is returned. A limit of 0 or less buffers every new work.
     */
    static int appendUniqueWorks(
            List<UpdateVrDataBean.DataBeanX.DataBean> source,
            List<UpdateVrDataBean.DataBeanX.DataBean> accepted,
            Set<String> acceptedKeys,
            List<UpdateVrDataBean.DataBeanX.DataBean> buffered,
            Set<String> bufferedKeys,
            int limit) {
        if (source == null
                || accepted == null
                || acceptedKeys == null
                || buffered == null
                || bufferedKeys == null) {
            return 0;
        }
        int appended = 0;
        for (UpdateVrDataBean.DataBeanX.DataBean bean : source) {
            if (bean == null) {
                continue;
            }
            String key = stableKey(bean);
            if (key == null
                    || acceptedKeys.contains(key)
                    || bufferedKeys.contains(key)) {
                continue;
            }
            if (appended < limit) {
                acceptedKeys.add(key);
                accepted.add(bean);
                appended++;
            } else {
                bufferedKeys.add(key);
                buffered.add(bean);
            }
        }
        return appended;
    }

    /**
     * Drains from the front of the buffer, removing each visited entry even when it is skipped. An
     * entry whose key was meanwhile accepted is discarded, and draining stops after limit works
     * are accepted.
     */
    static int appendBufferedWorks(
            List<UpdateVrDataBean.DataBeanX.DataBean> buffered,
            Set<String> bufferedKeys,
            List<UpdateVrDataBean.DataBeanX.DataBean> accepted,
            Set<String> acceptedKeys,
            int limit) {
        if (buffered == null
                || bufferedKeys == null
                || accepted == null
                || acceptedKeys == null
                || limit <= 0) {
            return 0;
        }
        int appended = 0;
        Iterator<UpdateVrDataBean.DataBeanX.DataBean> iterator = buffered.iterator();
        while (iterator.hasNext() && appended < limit) {
            UpdateVrDataBean.DataBeanX.DataBean bean = iterator.next();
            iterator.remove();
            String key = bean == null ? null : stableKey(bean);
            if (key != null) {
                bufferedKeys.remove(key);
            }
            if (key == null || !acceptedKeys.add(key)) {
                continue;
            }
            accepted.add(bean);
            appended++;
        }
        return appended;
    }

    /**
     * Tries fields in a fixed priority, and the prefix keeps equal values from different fields
     * from colliding. The fallback needs both name and create_time; otherwise the result is null
     * and the work is ignored.
     */
    private static String stableKey(UpdateVrDataBean.DataBeanX.DataBean bean) {
        String id = normalize(bean.id);
        if (!id.isEmpty()) {
            return "id:" + id;
        }
        String dataId = normalize(bean.data_id);
        if (!dataId.isEmpty()) {
            return "data:" + dataId;
        }
        String h5Url = normalize(bean.h5_url);
        if (!h5Url.isEmpty()) {
            return "h5:" + h5Url;
        }
        String imageUrl = normalize(bean.img_url);
        if (!imageUrl.isEmpty()) {
            return "image:" + imageUrl;
        }
        String thumbnailUrl = normalize(bean.thumb_url);
        if (!thumbnailUrl.isEmpty()) {
            return "thumbnail:" + thumbnailUrl;
        }
        String name = normalize(bean.name);
        String createTime = normalize(bean.create_time);
        if (!name.isEmpty() && !createTime.isEmpty()) {
            return "fallback:" + name
                    + "|" + createTime
                    + "|" + normalize(bean.gt_id)
                    + "|" + normalize(bean.lt_id);
        }
        return null;
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * An empty page ends paging. Otherwise an unknown total (0 or less) or nothing loaded yet
     * means more; for example, received 10, loaded 50, total 50 gives false.
     */
    static boolean hasMore(int receivedCount, int loadedCount, int total) {
        if (receivedCount <= 0) {
            return false;
        }
        return loadedCount <= 0 || total <= 0 || loadedCount < total;
    }

    /**
     * All three limits must hold; for example, 100 loaded items, 20 requested pages or 2
     * no-progress pages each stop the next request.
     */
    static boolean shouldRequestNext(int loadedCount, int requestedPages,
            int consecutiveNoProgressPages) {
        return loadedCount < TARGET_ITEMS_PER_LOAD
                && requestedPages < MAX_SERVER_PAGES_PER_LOAD
                && consecutiveNoProgressPages < MAX_CONSECUTIVE_NO_PROGRESS_PAGES;
    }
}

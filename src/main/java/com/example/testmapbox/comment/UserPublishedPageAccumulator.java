/*
 * Keeps the already-loaded map-circle and panorama lists in step with paging. The countNew methods
 * measure how many unseen stable keys a page brings without changing anything. The commit methods
 * rewrite the loaded list in place once a request has succeeded. The streak helpers stop paging
 * after repeated pages that add nothing. Identity comes from the stable ids in
 * UserPublishedFeedItem, so two objects with the same key count once. A refresh discards earlier
 * keys, so the page is compared only against itself.
 */
package com.example.testmapbox.comment;

import com.example.testmapbox.vr.UpdateVrDataBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Merges paginated feed data without duplicates, committing only successful pages. */
final class UserPublishedPageAccumulator {
    /**
     * The number of consecutive pages without new items at which shouldStopPaging returns true.
     */
    static final int MAX_NO_PROGRESS_PAGES = 2;

    private UserPublishedPageAccumulator() {
    }

    static int countNewMapCircles(List<CommentListData.ListBean> loaded,
                                  List<CommentListData.ListBean> page,
                                  boolean refresh) {
        // On refresh the page is counted against an empty set, so the result is the number of
        // distinct keys in the page; otherwise only keys absent from loaded count. Neither list is
        // modified.
        return addNewMapCircleKeys(refresh ? new LinkedHashSet<String>()
                : mapCircleKeys(loaded), page);
    }

    static int countNewPanoramas(
            List<UpdateVrDataBean.DataBeanX.DataBean> loaded,
            List<UpdateVrDataBean.DataBeanX.DataBean> page, boolean refresh) {
        return addNewPanoramaKeys(refresh ? new LinkedHashSet<String>()
                : panoramaKeys(loaded), page);
    }

    static int commitMapCircles(List<CommentListData.ListBean> loaded,
                                List<CommentListData.ListBean> page,
                                boolean refresh, boolean success) {
        // A failed request or a missing target list leaves loaded untouched and reports 0 new
        // items.
        if (!success || loaded == null) {
            return 0;
        }
        // The replacement is built in a separate list first so that loaded is deduplicated too;
        // then its contents are swapped in place, so holders of the same list reference see the
        // result.
        List<CommentListData.ListBean> next = new ArrayList<>();
        if (!refresh) {
            appendUniqueMapCircles(next, loaded);
        }
        // Page items whose key already exists in loaded are dropped, and the return value counts
        // only appended items.
        int appended = appendUniqueMapCircles(next, page);
        loaded.clear();
        loaded.addAll(next);
        return appended;
    }

    static int commitPanoramas(List<UpdateVrDataBean.DataBeanX.DataBean> loaded,
                               List<UpdateVrDataBean.DataBeanX.DataBean> page,
                               boolean refresh, boolean success) {
        if (!success || loaded == null) {
            return 0;
        }
        List<UpdateVrDataBean.DataBeanX.DataBean> next = new ArrayList<>();
        if (!refresh) {
            appendUniquePanoramas(next, loaded);
        }
        int appended = appendUniquePanoramas(next, page);
        loaded.clear();
        loaded.addAll(next);
        return appended;
    }

    static int nextNoProgressStreak(int current, int newItems) {
        // Any page with no new items extends the streak, after clamping a negative current to 0;
        // any progress resets it. Starting at 0, two empty pages give 1 and then 2, which reaches
        // MAX_NO_PROGRESS_PAGES.
        return newItems <= 0 ? Math.max(0, current) + 1 : 0;
    }

    private static int appendUniqueMapCircles(List<CommentListData.ListBean> target,
                                              List<CommentListData.ListBean> source) {
        // Seeds the key set from what target already holds, so both duplicates of target and
        // duplicates within source are skipped.
        Set<String> keys = mapCircleKeys(target);
        int before = keys.size();
        if (source != null) {
            for (CommentListData.ListBean item : source) {
                if (item == null) {
                    continue;
                }
                String key = UserPublishedFeedItem.stableIdForMapCircle(item);
                if (keys.add(key)) {
                    target.add(item);
                }
            }
        }
        // Each new key matches exactly one appended item, so the growth of the set equals the
        // append count.
        return keys.size() - before;
    }

    private static int appendUniquePanoramas(
            List<UpdateVrDataBean.DataBeanX.DataBean> target,
            List<UpdateVrDataBean.DataBeanX.DataBean> source) {
        // Same scheme as appendUniqueMapCircles, keyed by stableIdForPanorama.
        Set<String> keys = panoramaKeys(target);
        int before = keys.size();
        if (source != null) {
            for (UpdateVrDataBean.DataBeanX.DataBean item : source) {
                if (item == null) {
                    continue;
                }
                String key = UserPublishedFeedItem.stableIdForPanorama(item);
                if (keys.add(key)) {
                    target.add(item);
                }
            }
        }
        return keys.size() - before;
    }

    private static Set<String> mapCircleKeys(List<CommentListData.ListBean> items) {
        Set<String> keys = new LinkedHashSet<>();
        addNewMapCircleKeys(keys, items);
        return keys;
    }

    private static Set<String> panoramaKeys(
            List<UpdateVrDataBean.DataBeanX.DataBean> items) {
        Set<String> keys = new LinkedHashSet<>();
        addNewPanoramaKeys(keys, items);
        return keys;
    }

    private static int addNewMapCircleKeys(Set<String> keys,
                                           List<CommentListData.ListBean> items) {
        int before = keys.size();
        if (items != null) {
            for (CommentListData.ListBean item : items) {
                if (item != null) {
                    keys.add(UserPublishedFeedItem.stableIdForMapCircle(item));
                }
            }
        }
        // Returns how many keys were not in the set before; null lists and null items add nothing.
        return keys.size() - before;
    }

    private static int addNewPanoramaKeys(Set<String> keys,
                                          List<UpdateVrDataBean.DataBeanX.DataBean> items) {
        int before = keys.size();
        if (items != null) {
            for (UpdateVrDataBean.DataBeanX.DataBean item : items) {
                if (item != null) {
                    keys.add(UserPublishedFeedItem.stableIdForPanorama(item));
                }
            }
        }
        return keys.size() - before;
    }

    static boolean shouldStopPaging(int noProgressPageCount) {
        return noProgressPageCount >= MAX_NO_PROGRESS_PAGES;
    }
}

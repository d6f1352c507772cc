/*
 * Wraps either a map-circle post or a panorama work as one feed entry holding a type tag, its
 * source object and a parsed publish time in epoch milliseconds. The factories fill in publishedAt
 * through UserPublishedFeedMerger.parsePublishedAt. stableId derives a deduplication key that the
 * merger and the page accumulator use to recognise the same item across lists and pages. At most
 * one of mapCircle and panorama is set, matching itemType.
 */
package com.example.testmapbox.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.testmapbox.vr.UpdateVrDataBean;

public final class UserPublishedFeedItem implements MultiItemEntity {
    /**
     * These values double as a sort rank: the merger orders equal timestamps by type, so map
     * circles (0) come before panoramas (1).
     */
    public static final int TYPE_MAP_CIRCLE = 0;
    public static final int TYPE_PANORAMA = 1;

    private final int itemType;
    public final CommentListData.ListBean mapCircle;
    public final UpdateVrDataBean.DataBeanX.DataBean panorama;
    /**
     * Epoch milliseconds; 0 when no time could be parsed.
     */
    public final long publishedAt;

    /**
     * Private, so every instance comes from a factory, which keeps itemType consistent with the
     * source field that is filled.
     */
    private UserPublishedFeedItem(int itemType, CommentListData.ListBean mapCircle,
                                 UpdateVrDataBean.DataBeanX.DataBean panorama,
                                 long publishedAt) {
        this.itemType = itemType;
        this.mapCircle = mapCircle;
        this.panorama = panorama;
        this.publishedAt = publishedAt;
    }

    /**
     * A null item is accepted and yields a map-circle entry with no post and publishedAt 0.
     */
    public static UserPublishedFeedItem fromMapCircle(CommentListData.ListBean item) {
        return new UserPublishedFeedItem(
                TYPE_MAP_CIRCLE, item,
                null,
                UserPublishedFeedMerger.parsePublishedAt(item == null ? null : item.createTime));
    }

    public static UserPublishedFeedItem fromPanorama(UpdateVrDataBean.DataBeanX.DataBean item) {
        long publishedAt = UserPublishedFeedMerger.parsePublishedAt(
                item == null ? null : item.create_time);
        // When create_time is missing or cannot be parsed, the display text in create_time_text is
        // tried as a second source for the timestamp.
        if (publishedAt <= 0 && item != null) {
            publishedAt = UserPublishedFeedMerger.parsePublishedAt(item.create_time_text);
        }
        return new UserPublishedFeedItem(TYPE_PANORAMA, null, item, publishedAt);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String stableId() {
        if (itemType == TYPE_PANORAMA) {
            return stableIdForPanorama(panorama);
        }
        return stableIdForMapCircle(mapCircle);
    }

    /**
     * Key priority: a nonzero data_id, then id, then a composite of the first media URL and the
     * creation time, then a composite of user_id, gt_id, lt_id and name. For example, data_id "0"
     * with id " 42 " gives "42", while no ids plus an h5_url and a parseable time give "url:" +
     * h5_url + "|time:" + millis.
     */
    static String stableIdForPanorama(UpdateVrDataBean.DataBeanX.DataBean item) {
        if (item == null) {
            return "";
        }
        String dataId = publicDataId(item);
        if (!dataId.isEmpty()) {
            return dataId;
        }
        String id = normalize(item.id);
        if (!id.isEmpty()) {
            return id;
        }
        String url = firstNonBlank(item.h5_url, item.vr_url, item.img_url,
                item.thumb_url, item.advance_url);
        long publishedAt = UserPublishedFeedMerger.parsePublishedAt(item.create_time);
        if (publishedAt <= 0) {
            publishedAt = UserPublishedFeedMerger.parsePublishedAt(item.create_time_text);
        }
        // A parsed time is keyed as milliseconds, so differently formatted text for the same
        // instant gives the same key; unparseable text is kept verbatim.
        String createdAt = publishedAt > 0
                ? String.valueOf(publishedAt)
                : firstNonBlank(item.create_time_text, item.create_time);
        if (!url.isEmpty() || !createdAt.isEmpty()) {
            return "url:" + url + "|time:" + createdAt;
        }
        return "content:" + firstNonBlank(item.user_id) + "|"
                + firstNonBlank(item.gt_id) + "|" + firstNonBlank(item.lt_id)
                + "|" + firstNonBlank(item.name);
    }

    static String publicDataId(UpdateVrDataBean.DataBeanX.DataBean item) {
        String dataId = item == null ? "" : normalize(item.data_id);
        // A data_id of "0" is treated as absent.
        return "0".equals(dataId) ? "" : dataId;
    }

    /**
     * Map-circle posts are keyed by trimmed id, or else by creator, time, the first of name or
     * intro, and the first picture URL.
     */
    static String stableIdForMapCircle(CommentListData.ListBean item) {
        if (item == null) {
            return "";
        }
        String id = normalize(item.id);
        if (!id.isEmpty()) {
            return id;
        }
        long publishedAt = UserPublishedFeedMerger.parsePublishedAt(item.createTime);
        String createdAt = publishedAt > 0 ? String.valueOf(publishedAt) : normalize(item.createTime);
        return "content:" + normalize(item.createId) + "|" + createdAt
                + "|" + firstNonBlank(item.name, item.intro)
                + "|" + firstNonBlank(item.picUrl, item.smallPicUrl, item.prePicUrl);
    }

    /**
     * Returns the first value that is non-empty after trimming, in its trimmed form, or an empty
     * string when there is none.
     */
    private static String firstNonBlank(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            String trimmed = normalize(value);
            if (!trimmed.isEmpty()) {
                return trimmed;
            }
        }
        return "";
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim();
    }
}

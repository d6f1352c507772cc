/*
 * Decides whether a published item may appear in a user's published list. Both checks require the
 * given current user id to be non-blank and equal, after trimming, to the item's owner id. With
 * ownerViewing set, every such item passes; otherwise a panorama also needs check_status "2",
 * status "A" and state "1", and a map circle needs state "P".
 */
package com.example.testmapbox.comment;

import com.example.testmapbox.vr.UpdateVrDataBean;

public final class UserPublishedVisibilityPolicy {
    private UserPublishedVisibilityPolicy() {
    }

    public static boolean canShowPanorama(UpdateVrDataBean.DataBeanX.DataBean item,
                                          boolean ownerViewing, String currentUserId) {
        if (item == null || !sameValue(currentUserId, item.user_id)) {
            return false;
        }
        return ownerViewing || ("2".equals(trim(item.check_status))
                && "A".equals(trim(item.status))
                && "1".equals(trim(item.state)));
    }

    public static boolean canShowMapCircle(CommentListData.ListBean item,
                                           boolean ownerViewing, String currentUserId) {
        return item != null && sameValue(currentUserId, item.createId)
                && (ownerViewing || "P".equals(trim(item.state)));
    }

    private static boolean sameValue(String currentUserId, String ownerUserId) {
        String current = trim(currentUserId);
        return !current.isEmpty() && current.equals(trim(ownerUserId));
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}

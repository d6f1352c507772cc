/*
 * Opens the full-screen panorama viewer for a comment-list post. It returns false without starting
 * anything when the context is null, the post is not a panorama, or the post has no panorama image
 * URL. A missing author becomes an empty name and a missing view count becomes "0". A boolean
 * extra marks the viewer as launched from this map-circle flow.
 */
package com.example.testmapbox.comment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.testmapbox.vr.VrPicDetail;
import com.example.testmapbox.vr.VrPicDetailActivity;

final class MapCirclePanoramaLauncher {
    private MapCirclePanoramaLauncher() {
    }

    static boolean tryOpen(Context context, CommentListData.ListBean bean) {
        if (context == null || !CommentMediaUtils.isPanoramaPost(bean)) {
            return false;
        }
        String imageUrl = CommentMediaUtils.panoramaImageUrl(bean);
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }

        VrPicDetail vrPicDetail = new VrPicDetail();
        vrPicDetail.imageUrl = imageUrl;
        vrPicDetail.vrName = CommentMediaUtils.panoramaDisplayTitle(bean.name);
        vrPicDetail.userName = TextUtils.isEmpty(bean.createName) ? "" : bean.createName;
        vrPicDetail.renqi = TextUtils.isEmpty(bean.viewNum) ? "0" : bean.viewNum;

        Intent intent = new Intent(context, VrPicDetailActivity.class);
        intent.putExtra("vrPicDetail", vrPicDetail);
        intent.putExtra("com.example.testmapbox.extra.MAP_CIRCLE_PLAYER", true);
        context.startActivity(intent);
        return true;
    }
}

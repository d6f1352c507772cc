/*
 * Renders KefuMessageBean items with one layout per type: plain text, the user's own text with
 * their avatar, a video thumbnail, or an image. Images are loaded through Glide with the
 * application context, so the requests are not tied to the activity's lifecycle.
 */
package com.example.testmapbox.notice;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;

import java.util.List;

public class OnlineKefuAdapter extends BaseMultiItemQuickAdapter<KefuMessageBean, BaseViewHolder> {
    public OnlineKefuAdapter(List<KefuMessageBean> data) {
        super(data);
        // These keys are the values getItemType returns, that is KefuMessageBean.type; 100 marks
        // the user's own message.
        addItemType(0, R.layout.item_message_text);
        addItemType(2, R.layout.item_message_img);
        addItemType(1, R.layout.item_message_video);
        addItemType(100, R.layout.item_message_text_my);
    }

    @Override
    protected void convert(BaseViewHolder holder, KefuMessageBean item) {
        //type 0:文本1:视频2:图片 100:我自己发的文本信息
        if (item.type == 0 || item.type == 100) {
            holder.setText(R.id.tv_text, item.content);
            if(item.type == 100) {
                // The avatar URL comes from stored preferences and is cropped to a circle.
                // fallback shows ic_my when that URL is null.
                Glide.with(MapApplication.getInstances()).load(MapSharePreUtils.getUserHeadUrl(MapApplication.getInstances())).apply(RequestOptions.circleCropTransform()).fallback(R.mipmap.ic_my).into((ImageView) holder.getView(R.id.iv_head));
            }
        } else if (item.type == 1) {
            // Video rows show video_img as a still, while content holds the video URL that is
            // played on tap. Corners are rounded by 10dp converted to pixels.
            Glide.with(MapApplication.getInstances()).load(item.video_img).apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(MapApplication.getInstances(), 10)))).into((ImageView) holder.getView(R.id.iv_content));
        } else if (item.type == 2) {
            // Image rows load content directly as the image URL, with the same 10dp rounded
            // corners as the video rows.
            Glide.with(MapApplication.getInstances()).load(item.content).apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(MapApplication.getInstances(), 10)))).into((ImageView) holder.getView(R.id.iv_content));
        }
    }
}

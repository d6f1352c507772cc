/*
 * Binds a merged feed of a user's published items into a RecyclerView that has two row layouts,
 * one for map-circle posts and one for panorama works. convert picks the binder by item type. Both
 * binders share bindPublisher for name, level and avatar, and loadRoundedImage for thumbnails.
 * Publisher name, avatar and level are adapter-wide state set through setPublisherProfile, which
 * rebinds every row. Map-circle rows prefer the post's own creator fields over that state, while
 * panorama rows use it alone. All images load through Glide with the context passed to the
 * constructor.
 */
package com.example.testmapbox.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.VrPublisherInfo;
import com.example.testmapbox.contribution.MapCircleLevelFormatter;
import com.example.testmapbox.vr.UpdateVrDataBean;

import java.util.List;

/**
 * Implementing LoadMoreModule opts the adapter into the base library's load-more support.
 */
public class UserPublishedAdapter extends BaseMultiItemQuickAdapter<UserPublishedFeedItem, BaseViewHolder>
        implements LoadMoreModule {
    private final Context context;
    /**
     * Profile values are shared by every row; they start as empty strings and change only through
     * setPublisherProfile.
     */
    private String publisherName = "";
    private String publisherAvatar = "";
    private String publisherLevel = "";

    public UserPublishedAdapter(List<UserPublishedFeedItem> data, Context context) {
        super(data);
        this.context = context;
        // Each item type maps to its own layout, and the base adapter inflates the one matching
        // getItemType, so a new type needs both a constant in UserPublishedFeedItem and a
        // registration here.
        addItemType(UserPublishedFeedItem.TYPE_MAP_CIRCLE, R.layout.item_user_published_comment);
        addItemType(UserPublishedFeedItem.TYPE_PANORAMA, R.layout.item_user_published_panorama);
    }

    public void setPublisherProfile(String publisherName, String publisherAvatar, String publisherLevel) {
        // The incoming value is offered first and the stored value second, so the stored value
        // acts as the fallback when the argument is blank.
        this.publisherName = VrPublisherInfo.firstNonBlank(publisherName, this.publisherName);
        this.publisherAvatar = VrPublisherInfo.firstNonBlank(publisherAvatar, this.publisherAvatar);
        this.publisherLevel = VrPublisherInfo.firstNonBlank(publisherLevel, this.publisherLevel);
        // Every row shows publisher data, so the whole list is rebound rather than single items.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, UserPublishedFeedItem item) {
        // Any type other than TYPE_PANORAMA, including unexpected values, is bound as a map-circle
        // row.
        if (item.getItemType() == UserPublishedFeedItem.TYPE_PANORAMA) {
            bindPanorama(holder, item);
        } else {
            bindMapCircle(holder, item);
        }
    }

    private void bindMapCircle(BaseViewHolder holder, UserPublishedFeedItem feedItem) {
        CommentListData.ListBean item = feedItem.mapCircle;
        // Returns without touching the row's views when the wrapped post is absent, for example
        // for an item made by fromMapCircle(null).
        if (item == null) {
            return;
        }

        // The post's own creator name and avatar take priority, and the adapter-wide profile fills
        // in when they are blank.
        String publisherName = VrPublisherInfo.firstNonBlank(item.createName, this.publisherName);
        String publisherAvatar = VrPublisherInfo.firstNonBlank(item.createAvr, this.publisherAvatar);
        bindPublisher(holder, publisherName, publisherAvatar);

        // Overwrites the plain name that bindPublisher just set with one combined with the
        // contribution level, so this must run after bindPublisher.
        holder.setText(R.id.tv_item_name, MapCircleLevelFormatter.format(
                VrPublisherInfo.firstNonBlank(item.createName, this.publisherName, "全景发布者"),
                item.contributionLevelNumber, item.contributionLevelName));
        holder.setText(R.id.tv_item_title,
                VrPublisherInfo.firstNonBlank(CommentMediaUtils.displayTitle(item.name), "地图圈发布"));

        TextView tvContent = holder.getView(R.id.tv_item_content);
        // The text is reset to empty even when the view is hidden, so a recycled row never keeps
        // the previous post's intro.
        tvContent.setText(item.intro == null ? "" : item.intro);
        tvContent.setVisibility(TextUtils.isEmpty(item.intro) ? View.GONE : View.VISIBLE);

        List<String> previews = CommentMediaUtils.splitUrls(CommentMediaUtils.previewImages(item));
        FrameLayout mediaLayout = holder.getView(R.id.fl_comment_media);
        ImageView image = holder.getView(R.id.iv_comment_thumbnail);
        TextView imageCount = holder.getView(R.id.tv_image_count);
        // With no preview URLs the media block is hidden and the Glide request on the thumbnail is
        // cleared, so a recycled view does not finish loading an old image into it.
        if (previews.isEmpty()) {
            mediaLayout.setVisibility(View.GONE);
            Glide.with(context).clear(image);
        } else {
            mediaLayout.setVisibility(View.VISIBLE);
            loadRoundedImage(image, previews.get(0));
            // The count badge appears only when there is more than one image; with three previews
            // the first one is shown and the badge shows a total of 3.
            imageCount.setVisibility(previews.size() > 1 ? View.VISIBLE : View.GONE);
            imageCount.setText("共" + previews.size() + "张");
        }

        TextView tvAddress = holder.getView(R.id.tv_item_address);
        tvAddress.setText(item.address != null ? item.address : "");
        tvAddress.setVisibility(TextUtils.isEmpty(item.address) ? View.GONE : View.VISIBLE);

        // Server-supplied time text wins; otherwise publishedAt is formatted, and a zero
        // publishedAt yields the unknown-time label from formatDisplayTime.
        holder.setText(R.id.tv_item_time, VrPublisherInfo.firstNonBlank(
                item.timeDiff, UserPublishedFeedMerger.formatDisplayTime(feedItem.publishedAt)));
        holder.setText(R.id.tv_item_stats, item.likeCount + "赞 · " + item.commentCount + "评论");
    }

    private void bindPanorama(BaseViewHolder holder, UserPublishedFeedItem feedItem) {
        UpdateVrDataBean.DataBeanX.DataBean item = feedItem.panorama;
        if (item == null) {
            return;
        }

        // Panorama rows carry no creator fields of their own, so only the adapter-wide profile is
        // used.
        bindPublisher(holder, publisherName, publisherAvatar);
        holder.setText(R.id.tv_item_title, VrPublisherInfo.firstNonBlank(item.name, "全景作品"));

        ImageView thumb = holder.getView(R.id.iv_panorama_thumbnail);
        // Thumbnail source in priority order: thumb_url, then img_url, then advance_url.
        String imageUrl = VrPublisherInfo.firstNonBlank(item.thumb_url, item.img_url, item.advance_url);
        loadRoundedImage(thumb, imageUrl);

        holder.setText(R.id.tv_item_time, VrPublisherInfo.firstNonBlank(
                item.create_time_text, UserPublishedFeedMerger.formatDisplayTime(feedItem.publishedAt)));
        // The view count falls back to "0" when hits is blank.
        holder.setText(R.id.tv_item_stats,
                "浏览 " + VrPublisherInfo.firstNonBlank(item.hits, "0"));
    }

    private void bindPublisher(BaseViewHolder holder, String name, String avatarUrl) {
        holder.setText(R.id.tv_item_name, VrPublisherInfo.firstNonBlank(name, "全景发布者"));
        // Both row types take the level from the adapter profile, and the level view is hidden
        // when it is empty.
        holder.setText(R.id.tv_item_level, publisherLevel);
        holder.setVisible(R.id.tv_item_level, !TextUtils.isEmpty(publisherLevel));
        ImageView avatar = holder.getView(R.id.iv_item_avatar);
        // The same default head image serves as placeholder, as fallback for a null URL and as
        // error image, so loading, a missing URL and a failed load all show it.
        Glide.with(context).load(avatarUrl)
                .apply(new RequestOptions().circleCrop())
                .placeholder(R.mipmap.ic_head_default)
                .fallback(R.mipmap.ic_head_default)
                .error(R.mipmap.ic_head_default)
                .into(avatar);
    }

    private void loadRoundedImage(ImageView image, String url) {
        // CenterCrop runs before RoundedCorners, so the 8 dp corners are cut on the cropped image
        // that fills the view; the radius is converted to pixels through ScreenUtils.dip2px.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(
                        new CenterCrop(),
                        new RoundedCorners(ScreenUtils.dip2px(context, 8.0F)))
                )
                .placeholder(R.mipmap.ic_vr_my_upload)
                .fallback(R.mipmap.ic_vr_my_upload)
                .error(R.mipmap.ic_vr_my_upload)
                .into(image);
    }
}

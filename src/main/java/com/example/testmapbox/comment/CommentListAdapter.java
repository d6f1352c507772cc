/*
 * Binds each comment post to a list row and builds a nested image grid for its pictures. convert
 * fills the text, avatar, time, distance, comment and like widgets, then hands the post to
 * updateListImage. updateListImage picks the grid shape and wires the image taps to the IClickPic
 * listener. The Context given to the constructor is used for dp sizes, layout managers, topic
 * spans and the panorama launcher. setIClickPic and setmISpanClickCallBack should be called before
 * rows bind, because convert reads both fields at bind time.
 */
package com.example.testmapbox.comment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.contribution.MapCircleLevelFormatter;
import com.example.testmapbox.image.ImageViewInfo;
import com.example.testmapbox.utils.ISpanClickCallBack;
import com.example.testmapbox.utils.TextSpanUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentListData.ListBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContent;
    private ISpanClickCallBack mISpanClickCallBack;
    private IClickPic mIClickPic;

    public CommentListAdapter(List<CommentListData.ListBean> data, Context mContent) {
        super(R.layout.item_comment_list, data);
        this.mContent = mContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListData.ListBean item) {
        // The author name is combined with the contribution level number and name into a single
        // label.
        helper.setText(R.id.tv_name, MapCircleLevelFormatter.format(
                item.createName,
                item.contributionLevelNumber,
                item.contributionLevelName));
        helper.setText(R.id.tv_title, CommentMediaUtils.displayTitle(item.name));

        if (!TextUtils.isEmpty(item.intro)) {

            // Type 0 posts show their intro as plain text. Share types 1–3 get clickable topic
            // spans. Any other type leaves the text unset and only changes its visibility.
            if (item.type == 0) {
                helper.setText(R.id.tv_content, item.intro);
            } else if(item.isShareContent()){
                TextView tvContent = helper.getView(R.id.tv_content);

                // ClickableSpans in a TextView only receive taps when a link movement method is
                // installed.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());

                tvContent.setTag(item);
                tvContent.setText(createSpan(item.intro));
            }

            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
        }

        // Share posts always show a fixed label here, even when they carry an address.
        if (item.isShareContent()) {
            helper.setText(R.id.tv_address, "查看标注");
        } else if (!TextUtils.isEmpty(item.address)) {
            helper.setText(R.id.tv_address, item.address);
        } else {
            helper.setText(R.id.tv_address, "未知");
        }

        ImageView ivHead = helper.getView(R.id.iv_head);
        RequestOptions requestOptions = new RequestOptions();
        // Glide draws the avatar circle-cropped and shows the default head image when createAvr is
        // null.
        Glide.with(MapApplication.getInstances())
                .load(item.createAvr)
                .apply(requestOptions.circleCropTransform())
                .fallback(R.mipmap.ic_head_default)
                .into(ivHead);

        if (!TextUtils.isEmpty(item.timeDiff)) {
            helper.setText(R.id.tv_titme, item.timeDiff);
            helper.setGone(R.id.tv_titme, false);
        } else {
            helper.setGone(R.id.tv_titme, true);
        }

        if (!TextUtils.isEmpty(item.distance)) {
            helper.setText(R.id.tv_distance, "距离您" + item.distance);
            helper.setGone(R.id.tv_distance, false);
            helper.setGone(R.id.iv_distance, false);
        } else {
            helper.setGone(R.id.tv_distance, true);
            helper.setGone(R.id.iv_distance, true);
        }

        // A zero comment count shows a word label instead of "0". Likes use <= 0, so a negative
        // count also shows the label.
        helper.setText(R.id.tv_comment_num, item.commentCount == 0 ? "评论"
                : String.valueOf(item.commentCount));
        // likeFlag 0 means not liked: outline icon and grey count. Any other value gives the liked
        // icon and red count.
        helper.setImageResource(R.id.iv_like, item.likeFlag == 0 ? R.mipmap.ic_like_num : R.mipmap.ic_liked);
        helper.setText(R.id.tv_like_num, item.likeCount <= 0 ? "赞"
                : String.valueOf(item.likeCount));
        helper.setTextColor(R.id.tv_like_num, MapApplication.getInstances().getResources().getColor(item.likeFlag == 0 ? R.color.color_999999 : R.color.color_F62A2A));

        // The grid uses preview URLs, preferring prePicUrl, then smallPicUrl, then picUrl.
        String previewImage = CommentMediaUtils.previewImages(item);
        updateListImage(previewImage, helper ,item);
    }

    /**
     * Sizes and fills the image grid from a comma-separated URL string. The grid gets a new
     * ImageListAdapter on every bind.
     */
    private void updateListImage(String picStr, BaseViewHolder helper, CommentListData.ListBean item) {
        ArrayList<String> picList = CommentMediaUtils.splitUrls(picStr);
        RecyclerView mRec = helper.getView(R.id.list_img);
        // Clearing the adapter as well as hiding the list keeps a recycled row from holding the
        // previous post's images.
        if(picList.size() == 0){
            mRec.setVisibility(View.GONE);
            mRec.setAdapter(null);
            return;
        }  else {
            int picSize = picList.size();
            int defaultHeight = ScreenUtils.dip2px(mContent, 156);
            mRec.setVisibility(View.VISIBLE);
            // Columns equal the image count, capped at 3. Five images give 3 columns of 90dp
            // cells, one image gives 1 column at 156dp, and four get 2 columns below so they form
            // a 2×2 block.
            GridLayoutManager manager = new GridLayoutManager(mContent, Math.min(picSize, 3));

            if (picSize >= 2){
                defaultHeight = ScreenUtils.dip2px(mContent, 90);

                if (picSize == 4) {
                    manager = new GridLayoutManager(mContent, 2);
                }
            }

            ImageListAdapter imageListAdapter = new ImageListAdapter(picList, defaultHeight,
                    CommentMediaUtils.isPanoramaPost(item));
            imageListAdapter.addChildClickViewIds(R.id.iv_image, R.id.fl_panorama_badge);
            // Tapping an image or the panorama badge first offers the post to the panorama
            // launcher. If the launcher does not take it, the image viewer opens.
            imageListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (MapCirclePanoramaLauncher.tryOpen(mContent, item)) {
                        return;
                    }
                    // The viewer prefers full-size content URLs (picUrl first). If that list's
                    // length differs from the previews, it falls back to the preview list so tap
                    // positions still match grid cells.
                    ArrayList<String> fullPicList = CommentMediaUtils.splitUrls(CommentMediaUtils.contentImages(item));
                    if (fullPicList.size() != picList.size()) {
                        fullPicList = new ArrayList<>(picList);
                    }
                    List<ImageViewInfo> imageInfoList = new ArrayList<>();
                    for (int i=0; i < fullPicList.size(); i++) {
                        ImageViewInfo imageViewInfo = new ImageViewInfo();
                        imageViewInfo.url = fullPicList.get(i);
                        // The on-screen rectangle is recorded only for cells whose view currently
                        // exists; other entries keep no rect.
                        View imageView = imageListAdapter.getViewByPosition(i, R.id.iv_image);
                        if (imageView != null) {
                            int[] location = new int[2];
                            imageView.getLocationOnScreen(location);

                            Rect rect = new Rect();
                            rect.left = location[0];
                            rect.top = location[1];
                            rect.right = rect.left + imageView.getMeasuredWidth();
                            rect.bottom = rect.top + imageView.getMeasuredHeight();
                            imageViewInfo.mRect = rect;
                        }
                        imageInfoList.add(imageViewInfo);
                    }
                    // The bounds check skips the callback when the tapped position has no entry in
                    // the built list.
                    if (mIClickPic != null && position < imageInfoList.size()) {
                        mIClickPic.clickShowBigPic(imageInfoList,position);
                    }

                }
            });

            // Tapping a cell outside its child views opens the post's detail instead of the
            // viewer.
            imageListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (mIClickPic != null) {
                        mIClickPic.clickJumpDetail(item);
                    }
                }
            });
            mRec.setLayoutManager(manager);
            mRec.setAdapter(imageListAdapter);
        }
    }

    /**
     * 生成带可点击#话题#的文本
     */
    public SpannableStringBuilder createSpan(String text) {
        // Uses "#" as the topic delimiter and passes whichever span callback is set at that
        // moment.
        return TextSpanUtils.createSpan(mContent,text,"#",mISpanClickCallBack);
    }

    public void setIClickPic(IClickPic clickPic) {
        this.mIClickPic = clickPic;
    }

    public void setmISpanClickCallBack(ISpanClickCallBack callBack) {
        this.mISpanClickCallBack = callBack;
    }

    /**
     * Listener for image taps: clickShowBigPic receives the image list with screen rects and the
     * tapped index, and clickJumpDetail receives the whole post.
     */
    public interface IClickPic{
        public void clickShowBigPic(List<ImageViewInfo> imageInfoList, int position);
        public void clickJumpDetail(CommentListData.ListBean item);
    }
}

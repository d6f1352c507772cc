/*
 * Renders the mixed rows of a user's post list. Type 0 rows show a post's title, day and month, a
 * review-state badge and up to four thumbnails; type 1 rows show only a year. convert picks the
 * branch by itemType, updateShenheView maps the state code to a badge, and updateListImage builds
 * a nested image grid whose layout depends on the image count.
 */
package com.example.testmapbox.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentHomeAdapter extends BaseMultiItemQuickAdapter<CommentListData.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Codes compared with item.state. FAILED_STATE has no branch of its own and falls into the
     * hidden-badge case.
     */
    public final String PASS_STATE = "P";//审核通过
    public final String UN_PASS_STATE = "U";//审核未通过
    public final String ING_STATE = "C";//审核中
    public final String FAILED_STATE = "CC";//审核失败

    private Context mContent;

    public CommentHomeAdapter(List<CommentListData.ListBean> data, Context context) {
        super(data);
        mContent = context;
        // Type 1 is the itemType that CommentHomeActivity sets on the year header rows it inserts.
        addItemType(0, R.layout.item_home_comment_list);
        addItemType(1, R.layout.item_home_text_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListData.ListBean item) {
        if (item.itemType == 0) {
            //标题
            String title = item.name;
            String showTitle = CommentMediaUtils.displayTitle(title);
            helper.setText(R.id.tv_title, showTitle);
            //时间
            helper.setText(R.id.tv_day, item.getDay());
            helper.setText(R.id.tv_month, item.getMonth());
            //审核状态
            updateShenheView(helper, item.state);
            //图片
            updateListImage(CommentMediaUtils.contentImages(item), helper);
        } else if (item.itemType == 1) {
            helper.setText(R.id.tv_year, item.getYear());
        }
    }

    private void updateShenheView(BaseViewHolder helper, String state) {
        // Approved posts show no badge, and rejected or in-review posts get their icons. Any other
        // code, CC or null included, also hides the badge.
        if (TextUtils.equals(state, PASS_STATE)) {
            helper.setGone(R.id.iv_state, true);
        } else {
            // The badge is shown first because a recycled holder may still have it hidden from an
            // earlier row.
            helper.setGone(R.id.iv_state, false);
            if (TextUtils.equals(state, UN_PASS_STATE)) {
                helper.setImageResource(R.id.iv_state, R.mipmap.ic_shenhe_failed);
            } else if (TextUtils.equals(state, ING_STATE)) {
                helper.setImageResource(R.id.iv_state, R.mipmap.ic_shenhe_ing);
            } else {
                helper.setGone(R.id.iv_state, true);
            }
        }
    }

    // 更新列表图片
    private void updateListImage(String fileUrl, BaseViewHolder holder) {
        // With no URLs, the grid is hidden but keeps its space, and the old adapter is dropped so
        // a recycled row shows no stale images.
        ArrayList<String> urls = CommentMediaUtils.splitUrls(fileUrl);
        RecyclerView rvImages = holder.getView(R.id.list_img);
        if (urls.size() == 0) {
            rvImages.setVisibility(View.INVISIBLE);
            rvImages.setAdapter(null);
            return;
        }

        List<String> images = new ArrayList<>();
        // At most four images are shown; any extra ones are dropped.
        if (urls.size() > 4) {
            images.addAll(urls.subList(0, 4));
        } else {
            images.addAll(urls);
        }

        GridLayoutManager layoutManager = null;
        ImageHomeListAdapter imageListAdatper = null;

        int filesSize = images.size();
        rvImages.setVisibility(View.VISIBLE);

        int width, height;
        // One image gets a single 77dp square cell; two images get a two-column grid of 38 by 77
        // dp cells.
        if (filesSize == 1) {
            width = ScreenUtils.dip2px(mContent, 77);
            height = ScreenUtils.dip2px(mContent, 77);
            layoutManager = new GridLayoutManager(mContent, 1, GridLayoutManager.HORIZONTAL, false);
            imageListAdatper = new ImageHomeListAdapter(images, width, height);
        } else if (filesSize == 2) {
            width = ScreenUtils.dip2px(mContent, 38);
            height = ScreenUtils.dip2px(mContent, 77);
            layoutManager = new GridLayoutManager(mContent, 2, GridLayoutManager.VERTICAL, false);
            imageListAdatper = new ImageHomeListAdapter(images, width, height);
        } else if (filesSize == 3) {
            // With three images there are four horizontal spans. The first image fills a whole
            // column (span 4), and the other two share the next column at span 2 each.
            layoutManager = new GridLayoutManager(mContent, 4, GridLayoutManager.HORIZONTAL, false);
            width = ScreenUtils.dip2px(mContent, 38);
            imageListAdatper = new ImageHomeListAdapter(images, -1, -1);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 4;
                    }
                    return 2;
                }
            });
        } else {
            // Four images form a two-column grid, two by two.
            layoutManager = new GridLayoutManager(mContent, 2, GridLayoutManager.VERTICAL, false);
            imageListAdatper = new ImageHomeListAdapter(images, 0, 0);
        }
        // A new layout manager and adapter are set on every bind, because the image count differs
        // between rows.
        rvImages.setLayoutManager(layoutManager);
        rvImages.setAdapter(imageListAdatper);
    }


}

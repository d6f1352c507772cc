/*
 * Binds tourism `DataBean` items into `item_recommed_tourism_vr` rows and supports load-more. Each
 * row's image gets a fixed width and a height of 0.68 of that width, and is loaded with Glide
 * through a shared rounded-corner transform. The level, area-group and distance views are shown
 * only when their value is non-empty and hidden otherwise.
 */
package com.example.testmapbox.tourism.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.tourism.bean.FindTourisBeanList;
import com.example.testmapbox.utils.RoundBitmapTransformation;

import java.util.List;

public class TourismRecommedAdapter extends BaseQuickAdapter<FindTourisBeanList.DataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Built once in the constructor and reused for every row's image load, so the transform is not
     * recreated on each bind.
     */
    private RequestOptions mTransitionOptions;
    private int width;
    private int height;

    public TourismRecommedAdapter(List<FindTourisBeanList.DataBean> data, int width) {
        super(R.layout.item_recommed_tourism_vr,data);
        this.width =width;
        // The height is truncated to an int, e.g. a width of 500 px gives 340 px and 333 px gives
        // 226 px.
        height = (int) (width*0.68);
        // The first two radius arguments are 6 dp each, converted to pixels through the
        // application context; the last two are 0.
        mTransitionOptions = RequestOptions.bitmapTransform(
                new RoundBitmapTransformation(
                        ScreenUtils.dip2px(MapApplication.getInstances(), 6), ScreenUtils.dip2px(MapApplication.getInstances(), 6), 0, 0)
        );
    }

    @Override
    protected void convert(BaseViewHolder helper, FindTourisBeanList.DataBean item) {
        ImageView iv_tourism = helper.getView(R.id.iv_tourism);
        ViewGroup.LayoutParams params = iv_tourism.getLayoutParams();
        // Every row's image slot gets the same pixel size from the constructor, whatever the
        // image's own dimensions are.
        params.width = width;
        params.height = height;

        // Glide is bound to the application context rather than to the row or its screen, so the
        // request does not follow that screen's lifecycle.
        Glide.with(MapApplication.getInstances()).load(item.getThumbnail()).apply(mTransitionOptions).into(iv_tourism);
        helper.setText(R.id.tv_name, item.getName());
        TextView tv_lv = helper.getView(R.id.tv_lv);
        // Visibility is set in both branches because rows are recycled, and a missing `GONE`
        // branch would leave a previous item's level showing.
        if (!TextUtils.isEmpty(item.lv)) {
            tv_lv.setVisibility(View.VISIBLE);
            tv_lv.setText(item.lv);
        } else {
            tv_lv.setVisibility(View.GONE);
        }
        TextView tv_group_name = helper.getView(R.id.tv_group_na);
        if (!TextUtils.isEmpty(item.areaGroupName)) {
            tv_group_name.setVisibility(View.VISIBLE);
            tv_group_name.setText(item.areaGroupName);
        } else {
            tv_group_name.setVisibility(View.GONE);
        }
        ImageView iv_dis = helper.getView(R.id.iv_dis);
        TextView tv_dis = helper.getView(R.id.tv_dis);
        // The icon and the text are toggled together, and the text gets a fixed prefix before the
        // distance value.
        if (!TextUtils.isEmpty(item.distance)) {
            iv_dis.setVisibility(View.VISIBLE);
            tv_dis.setVisibility(View.VISIBLE);
            tv_dis.setText("距您"+item.distance);
        } else {
            iv_dis.setVisibility(View.GONE);
            tv_dis.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds tourism entries into a load-more list using the single item_tourism_vr layout. Each row
 * sizes its image to the given width with a height of 0.68 times that width, then loads the
 * thumbnail with a RoundBitmapTransformation from two 6dp radii and two zeros. It then fills the
 * name and shows level, group name and distance only when each is non-empty.
 */
package com.example.testmapbox.tourism.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

public class TourismFindAdapter extends BaseQuickAdapter<FindTourisBeanList.DataBean, BaseViewHolder> implements LoadMoreModule {

    private int width ;
    private int height ;

    private RequestOptions mTransitionOptions  ;
    public TourismFindAdapter(List<FindTourisBeanList.DataBean> data,int width) {
        super(R.layout.item_tourism_vr, data);
        this.width = width ;
        // Example: width 300 gives (int)(300 × 0.68) = 204.
        height = (int) (width * 0.68);  //按照0.68的比例
        // Created once and reused for every row's image request.
        mTransitionOptions  = RequestOptions.bitmapTransform(new RoundBitmapTransformation(ScreenUtils.dip2px(MapApplication.getInstances(),6), ScreenUtils.dip2px(MapApplication.getInstances(),6), 0, 0));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FindTourisBeanList.DataBean dataBean) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_tourism);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Reapplied on every bind so recycled holders always get this adapter's size.
        layoutParams.width = width ;
        layoutParams.height = height ;
        Glide.with(MapApplication.getInstances()).load(dataBean.getThumbnail()).apply(mTransitionOptions).into(imageView);
        baseViewHolder.setText(R.id.tv_name,dataBean.getName());
        // Unlike the isFull=false path of the other adapter, these views are read with getView and
        // no presence check, so the layout must contain tv_lv, tv_group_na, iv_dis and tv_dis.
        TextView lv = baseViewHolder.getView(R.id.tv_lv);
        if (!TextUtils.isEmpty(dataBean.lv)){
            lv.setVisibility(View.VISIBLE);
            lv.setText(dataBean.lv);
        }else {
            lv.setVisibility(View.GONE);
        }
        TextView group = baseViewHolder.getView(R.id.tv_group_na);
        if (!TextUtils.isEmpty(dataBean.areaGroupName)){
            group.setVisibility(View.VISIBLE);
            group.setText(dataBean.areaGroupName);
        }else {
            group.setVisibility(View.GONE);
        }
        ImageView ivDis = baseViewHolder.getView(R.id.iv_dis);
        TextView dis = baseViewHolder.getView(R.id.tv_dis);
        // The icon and the text are shown or hidden together, so no distance icon appears without
        // a value.
        if (!TextUtils.isEmpty(dataBean.distance)){
            ivDis.setVisibility(View.VISIBLE);
            dis.setVisibility(View.VISIBLE);
            dis.setText("距您"+dataBean.distance);
        }else {
            ivDis.setVisibility(View.GONE);
            dis.setVisibility(View.GONE);
        }
    }



}

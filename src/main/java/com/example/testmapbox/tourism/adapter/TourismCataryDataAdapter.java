/*
 * Binds tourism entries into a load-more list using one of two layouts, fixed at construction by
 * isFull. Every row sizes its image to the given width with a height of 0.68 times that width. It
 * loads the thumbnail with a RoundBitmapTransformation built from two 6dp radii and two zeros.
 * Only the non-full layout also fills the level, group-name and distance views, each hidden when
 * its text is empty.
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

public class TourismCataryDataAdapter  extends BaseQuickAdapter<FindTourisBeanList.DataBean, BaseViewHolder> implements LoadMoreModule {

    private int width ;
    private int height ;
    private boolean isFull ;
    private RequestOptions mTransitionOptions  ;
    public TourismCataryDataAdapter(List<FindTourisBeanList.DataBean> data,int width,boolean isFull) {
        // isFull picks item_tourism_catary_data_school or item_tourism_catary_data and cannot
        // change afterwards.
        super(isFull?R.layout.item_tourism_catary_data_school:R.layout.item_tourism_catary_data, data);
        this.width = width ;
        this.isFull = isFull ;
        // Example: width 300 gives (int)(300 × 0.68) = 204.
        height = (int) (width * 0.68);  //按照0.68的比例
        // Built once and shared by every row's Glide request.
        mTransitionOptions  = RequestOptions.bitmapTransform(new RoundBitmapTransformation(ScreenUtils.dip2px(MapApplication.getInstances(),6), ScreenUtils.dip2px(MapApplication.getInstances(),6), 0, 0));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FindTourisBeanList.DataBean dataBean) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_tourism);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Set on every bind, since holders are reused and the layout's own size would otherwise
        // apply.
        layoutParams.width = width ;
        layoutParams.height = height ;
        Glide.with(MapApplication.getInstances()).load(dataBean.getThumbnail()).apply(mTransitionOptions).into(imageView);
        baseViewHolder.setText(R.id.tv_name,dataBean.getName());
        if (!isFull){
            // findView returns null when the view is absent, so a layout without ll_dis skips all
            // three optional rows instead of failing.
            if (baseViewHolder.findView(R.id.ll_dis) != null){
                baseViewHolder.getView(R.id.ll_dis).setVisibility(View.VISIBLE);
                TextView lv = baseViewHolder.getView(R.id.tv_lv);
                // Both branches set visibility because a reused holder may still show the previous
                // row's state.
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
                if (!TextUtils.isEmpty(dataBean.distance)){
                    ivDis.setVisibility(View.VISIBLE);
                    dis.setVisibility(View.VISIBLE);
                    // The distance string is shown as received, after the fixed prefix.
                    dis.setText("距您"+dataBean.distance);
                }else {
                    ivDis.setVisibility(View.GONE);
                    dis.setVisibility(View.GONE);
                }
            }

        }

    }

}

/*
 * Binds category entries, each as a square icon with 5dp rounded corners and a name below it. The
 * side length is the width passed to the constructor and is applied on every bind.
 */
package com.example.testmapbox.tourism.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.tourism.bean.TourismCatoryBean;

import java.util.List;

public class TourismHeaderAdapter extends BaseQuickAdapter<TourismCatoryBean, BaseViewHolder> {

    private int width ;
    private int height ;

    /**
     * Created once per adapter from the application context and shared by all icon loads.
     */
    private RequestOptions mTransitionOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(MapApplication.getInstances(),5)));

    public TourismHeaderAdapter(List<TourismCatoryBean> data,int width) {
        super(R.layout.item_tourism_head, data);
        this.width = width ;
        // Height equals width, so every icon is square; a width of 200 gives 200 × 200.
        height = width ;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, TourismCatoryBean tourismCatoryBean) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_catory);


        // The cast requires the parent of iv_catory to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width ;
        layoutParams.height = height ;

        // Loaded through the application context, so the request is not tied to the hosting
        // screen's lifecycle.
        Glide.with(MapApplication.getInstances()).load(tourismCatoryBean.getIcon()).apply(mTransitionOptions).into(imageView);
        baseViewHolder.setText(R.id.tv_name,tourismCatoryBean.getName());
    }
}

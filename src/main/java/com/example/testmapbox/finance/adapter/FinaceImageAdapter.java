/*
 * Shows each image item with Glide. When the item's width is positive, the view is sized to a
 * third of the usable width and keeps the image's aspect ratio; that check also keeps the division
 * from dividing by zero.
 */
package com.example.testmapbox.finance.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.finance.bean.FinaceImageBean;

import java.util.List;

public class FinaceImageAdapter extends BaseQuickAdapter<FinaceImageBean, BaseViewHolder> {

    private Context mContext;
    private int mScreenWidth;

    public FinaceImageAdapter(Context context, List<FinaceImageBean> data) {
        super(R.layout.item_finace_image, data);
        mContext = context;
        // Usable width is the screen width minus 20dp, e.g. 1080 - 60 = 1020px at density 3.
        mScreenWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 20.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinaceImageBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        if (item.width > 0){
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_image.getLayoutParams();
            lp.width = mScreenWidth / 3;
            // Integer math: a 400x300 item gives width 340 and height 1020*300/1200 = 255.
            lp.height = (mScreenWidth * item.height) / (item.width *3);
            iv_image.setLayoutParams(lp);
        }
        Glide.with(mContext).load(item.link).into(iv_image);
    }
}

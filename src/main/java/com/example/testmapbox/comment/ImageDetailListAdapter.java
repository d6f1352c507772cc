/*
 * Shows a list of image URL strings, loading each into the row's image view with all four corners
 * rounded by 10 dp converted to pixels.
 */
package com.example.testmapbox.comment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;

import java.util.List;

public class ImageDetailListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageDetailListAdapter(List<String> data) {
        super(R.layout.item_image_detail_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // The request is tied to the application context, so it follows the application's
        // lifecycle rather than any activity's.
        Glide.with(MapApplication.getInstances())
                .load(item)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(MapApplication.getInstances(), 10f)))) //四个圆角
                .into(imageView);
    }
}

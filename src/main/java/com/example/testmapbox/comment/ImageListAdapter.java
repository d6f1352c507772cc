/*
 * Loads image URL strings into square cells of the given pixel width and shows or hides a panorama
 * badge on every cell alike.
 */
package com.example.testmapbox.comment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int itemWidth;
    private final boolean showPanoramaBadge;

    public ImageListAdapter(List<String> data, int width) {
        // The two-argument form hides the badge.
        this(data, width, false);
    }

    public ImageListAdapter(List<String> data, int width, boolean showPanoramaBadge) {
        super(R.layout.item_image_list, data);
        itemWidth = width;
        this.showPanoramaBadge = showPanoramaBadge;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //imageView大小
        ImageView imageView = helper.getView(R.id.iv_image);
        // The cast needs the image view's parent to be a FrameLayout. The one width is used for
        // both sides, so cells are always square.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = itemWidth; //宽
        layoutParams.height = itemWidth; //高
        imageView.setLayoutParams(layoutParams);
        // Set on every bind, so the badge follows the adapter's flag whatever the layout's default
        // visibility.
        helper.getView(R.id.fl_panorama_badge)
                .setVisibility(showPanoramaBadge ? View.VISIBLE : View.GONE);

        Glide.with(MapApplication.getInstances())
                .load(item)
                .into(imageView);
    }
}

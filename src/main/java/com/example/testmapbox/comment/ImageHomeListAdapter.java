/*
 * Loads image URL strings into grid cells whose size comes from the width and height given to the
 * constructor.
 */
package com.example.testmapbox.comment;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

import java.util.List;

public class ImageHomeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int itemWidth;
    private int itemHeight;

    public ImageHomeListAdapter(List<String> data, int width, int height) {
        super(R.layout.item_home_image_list, data);
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //imageView大小
        ImageView imageView = helper.getView(R.id.iv_image);
        // The cast needs the image view to be the item's root inside a RecyclerView using
        // GridLayoutManager; otherwise it throws ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) imageView.getLayoutParams();
        // (0, 0) fills the cell in both directions. Any pair without -1 sets exact pixels, e.g.
        // (300, 200), and (0, 200) gives width 0. If either value is -1, the layout's own size is
        // kept, e.g. (-1, 300).
        if (itemWidth == 0 && itemHeight == 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (itemWidth != -1 && itemHeight != -1) {
            layoutParams.width = itemWidth; //宽
            layoutParams.height = itemHeight; //高
        }
        imageView.setLayoutParams(layoutParams);

        Glide.with(MapApplication.getInstances())
                .load(item)
                .into(imageView);
    }
}

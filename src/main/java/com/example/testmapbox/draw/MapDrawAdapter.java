/*
 * Binds a row of colour swatches from DrawColorBean items and enlarges the selected swatch 1.2
 * times. It remembers the selected index so that a new selection can clear the old one with just
 * two row refreshes.
 */
package com.example.testmapbox.draw;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.ArrayList;

public class MapDrawAdapter extends BaseQuickAdapter<DrawColorBean, BaseViewHolder> {
    /**
     * Index of the selected swatch, -1 until one is selected or bound as selected.
     */
    private int position = -1;
    private int itemWidth;

    public MapDrawAdapter(ArrayList<DrawColorBean> ktList, int itemWidth) {
        super(R.layout.item_color_draw, ktList);
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DrawColorBean drawColorBean) {
        // A non-positive itemWidth keeps the layout's own width for the swatch frame.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = baseViewHolder.getView(R.id.fl_color).getLayoutParams();
            layoutParams.width = itemWidth;
            baseViewHolder.getView(R.id.fl_color).setLayoutParams(layoutParams);
        }
        ImageView imageView = baseViewHolder.getView(R.id.iv_color);
        imageView.setBackgroundResource(drawColorBean.resId);
        if (drawColorBean.isSelect) {
            imageView.setScaleX(1.2f);
            imageView.setScaleY(1.2f);
            position = getItemPosition(drawColorBean);
        } else {
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
        }
    }

    /**
     * pos must be a valid index. Selecting 3 while 1 is selected clears item 1 and refreshes row
     * 1, then marks item 3 and refreshes row 3.
     */
    public void setSelectPosition(int pos) {
        if (position >= 0) {
            getData().get(position).isSelect = false;
            notifyItemChanged(position);
        }
        position = pos;
        getData().get(position).isSelect = true;
        notifyItemChanged(position);
    }
}

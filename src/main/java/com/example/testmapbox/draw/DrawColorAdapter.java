/*
 * Grid or list adapter that draws each DrawTextColorBean as a color swatch.
 */
package com.example.testmapbox.draw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.ArrayList;

public class DrawColorAdapter extends BaseQuickAdapter<DrawTextColorBean, BaseViewHolder> {

    public DrawColorAdapter(ArrayList<DrawTextColorBean> list) {
        super(R.layout.item_draw_text_color,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawTextColorBean item) {
       // The swatch is the bean's drawable resource set as the view background.
       helper.setBackgroundResource(R.id.iv_color_content,item.drawResId);
    }
}

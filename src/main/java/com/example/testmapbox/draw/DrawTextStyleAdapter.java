/*
 * Adapter that renders a list of DrawTextStyleBean items into item_draw_text_style rows, showing
 * each style's name and a mark on the selected one.
 */
package com.example.testmapbox.draw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.ArrayList;

public class DrawTextStyleAdapter extends BaseQuickAdapter<DrawTextStyleBean,BaseViewHolder> {
    public DrawTextStyleAdapter(ArrayList<DrawTextStyleBean> data) {
        super(R.layout.item_draw_text_style,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DrawTextStyleBean drawTextStyleBean) {
        baseViewHolder.setText(R.id.tv_style,drawTextStyleBean.name);
        // Selection is read from the bean on each bind, so changing isSelected shows only after
        // the adapter is notified.
        baseViewHolder.setVisible(R.id.iv_selected,drawTextStyleBean.isSelected);
    }
}

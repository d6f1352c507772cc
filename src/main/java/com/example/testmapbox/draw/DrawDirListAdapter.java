/*
 * List adapter for directory entries: each row shows the title, and a check icon only when the
 * entry is selected.
 */
package com.example.testmapbox.draw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.ArrayList;

public class DrawDirListAdapter extends BaseQuickAdapter<DrawDirBean.DataBean, BaseViewHolder> {

    public DrawDirListAdapter(ArrayList<DrawDirBean.DataBean> list) {
        super(R.layout.item_draw_dir_list,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawDirBean.DataBean item) {
        helper.setText(R.id.tv_style, item.title);
        // Visibility follows isSelected, which DrawDirListDialog changes before calling
        // notifyItemChanged on the row.
        helper.setVisible(R.id.iv_selected, item.isSelected);
    }
}

/*
 * Binds each PropertiesBean row into the item_diejia_xzqy layout for a BaseQuickAdapter list,
 * showing its name in tv_name and the iv_select icon only while isSelect is true.
 */
package com.example.testmapbox.layer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

/**
 * 城市列表
 */
public class DiejiaXzqyAdapter extends BaseQuickAdapter<DieJiaBean.PropertiesBean, BaseViewHolder> {
    public int level = 1;

    public DiejiaXzqyAdapter(List<DieJiaBean.PropertiesBean> data, int level) {
        super(R.layout.item_diejia_xzqy, data);
        this.level = level;
    }

    @Override
    protected void convert(BaseViewHolder holder, DieJiaBean.PropertiesBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setVisible(R.id.iv_select, item.isSelect);
    }
}

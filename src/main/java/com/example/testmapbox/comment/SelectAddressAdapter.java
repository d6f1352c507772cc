/*
 * Binds each search result to an item_search_address row: the name field as the title, the address
 * as the content, and a check icon shown only for the selected result. The selection flag lives in
 * the bean, so a row changes only after the activity notifies the adapter.
 */
package com.example.testmapbox.comment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.SearchResultBean;

import java.util.ArrayList;

public class SelectAddressAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    public SelectAddressAdapter(ArrayList<SearchResultBean> mIntegralRecordDatas) {
        super(R.layout.item_search_address, mIntegralRecordDatas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchResultBean searchResultBean) {
        baseViewHolder.setText(R.id.tv_title, searchResultBean.name);
        baseViewHolder.setText(R.id.tv_content, searchResultBean.getAddress());
        baseViewHolder.setVisible(R.id.iv_select, searchResultBean.isSelected);
    }
}

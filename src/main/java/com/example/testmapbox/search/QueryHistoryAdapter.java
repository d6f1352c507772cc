/*
 * Shows recent searches in a BaseQuickAdapter list: each LateLySearchBean gets one
 * item_history_search_vr row whose tv_search text is its searchInfo. unionId is not displayed
 * here.
 */
package com.example.testmapbox.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

public class QueryHistoryAdapter extends BaseQuickAdapter<LateLySearchBean, BaseViewHolder> {

    public QueryHistoryAdapter(List<LateLySearchBean> unionsListBeans) {
        super(R.layout.item_history_search_vr, unionsListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, LateLySearchBean item) {
        helper.setText(R.id.tv_search, item.searchInfo);
    }


}

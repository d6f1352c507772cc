/*
 * Binds each SearchVrBean's name into the tv_search view of an item_search_vr row; implementing
 * LoadMoreModule gives the fragment getLoadMoreModule() for paging through results.
 */
package com.example.testmapbox.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

public class SearchVrAdapter extends BaseQuickAdapter<SearchVrBean, BaseViewHolder> implements LoadMoreModule {


    public SearchVrAdapter(@Nullable List<SearchVrBean> data) {
        super(R.layout.item_search_vr, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchVrBean item) {
        helper.setText(R.id.tv_search,item.name);
    }
}

/*
 * Fills the tv_title of each recommend point row with the VrResponse's name, over the list passed
 * in, and supports paging through LoadMoreModule.
 */
package com.example.testmapbox.vr;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.VrResponse;

import java.util.ArrayList;

public class MyVrFragmentAdapter extends BaseQuickAdapter<VrResponse, BaseViewHolder> implements LoadMoreModule {
    public MyVrFragmentAdapter(ArrayList<VrResponse> pointBeans) {
        super(R.layout.item_recommend_point,pointBeans);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VrResponse item) {
        baseViewHolder.setText(R.id.tv_title,item.getName());
    }
}

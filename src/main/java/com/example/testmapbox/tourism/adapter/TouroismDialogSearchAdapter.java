/*
 * Shows `SearchCityBean` entries as `item_touroism_search` rows, with the city name in `tv_name`
 * as the only content.
 */
package com.example.testmapbox.tourism.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.tourism.bean.SearchCityBean;

import java.util.List;

public class TouroismDialogSearchAdapter extends BaseQuickAdapter<SearchCityBean, BaseViewHolder> {

    public TouroismDialogSearchAdapter(List<SearchCityBean> data) {
        super(R.layout.item_touroism_search,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCityBean item) {
        // Only `city` is displayed, while `gt_id` and `lt_id` stay on the bean for whoever handles
        // the click.
        helper.<TextView>getView(R.id.tv_name).setText(item.city);
    }


}

/*
 * Binds one province name per row from getTabName and colors it color_3A5BFF when isSelect is set,
 * or black otherwise. While binding, it records where the selected item sits in
 * lastSelectPosition.
 */
package com.example.testmapbox.tourism.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.tourism.bean.GuoneiCityBean;

import java.util.List;

public class ProGuoneiAdapter extends BaseQuickAdapter<GuoneiCityBean, BaseViewHolder> {


    /**
     * Read from outside the adapter. It is updated only when a selected item is bound, so it holds
     * the position of the last selected row drawn and stays 0 until one is.
     */
    public   int lastSelectPosition  ;
    public ProGuoneiAdapter(List<GuoneiCityBean> data) {
        super(R.layout.item_guonei_pro, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, GuoneiCityBean guoneiCityBean) {

        TextView textView = baseViewHolder.getView(R.id.tv_name);
        textView.setText(guoneiCityBean.getTabName());
        if (guoneiCityBean.isSelect){
            // getItemPosition looks the item up in the current data list, not the holder's
            // position.
            lastSelectPosition = getItemPosition(guoneiCityBean) ;
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_3A5BFF));
        }else {
            textView.setTextColor(textView.getContext().getResources().getColor(com.kwad.sdk.R.color.black));
        }
    }
}

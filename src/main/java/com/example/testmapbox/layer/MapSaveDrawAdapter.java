/*
 * Adapter for the save-drawing list that binds each KejianChildData row's title into tv_layer_name
 * using the item_save_draw layout; click handling is left to whoever creates it.
 */
package com.example.testmapbox.layer;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.draw.KejianChildData;

import java.util.List;

public class MapSaveDrawAdapter extends BaseQuickAdapter<KejianChildData, BaseViewHolder> {

    public MapSaveDrawAdapter(List<KejianChildData> data) {
        super(R.layout.item_save_draw, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KejianChildData kejianChildData) {
        TextView textView = baseViewHolder.getView(R.id.tv_layer_name);
        textView.setText(kejianChildData.title);

    }
}

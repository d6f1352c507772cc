/*
 * Shows layer name entries as checkbox rows, labelled by getDisplayName and checked when the
 * entry's stable id is in a caller-owned list, and lets rows be reordered. Changes go to the
 * callback with the entry; the adapter never edits the selection list, so the caller updates it
 * and the ticks follow on the next bind.
 */
package com.example.testmapbox.layer;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerTucengNameAdapter extends BaseQuickAdapter<MapNameList, BaseViewHolder> {
    private LayerTucengNameAdapterCallBack layerTucengNameAdapterCallBack;
    public String currentMapId;
    private int height;

    private final List<String> selectedStableIds;

    /**
     * Set to the same list object the constructor receives, so onMove reorders the caller's list
     * in place.
     */
    public List<MapNameList> mapNameLists = new ArrayList<MapNameList>();

    public interface LayerTucengNameAdapterCallBack {
          void resetTucengNameCheckBoxValue(boolean isChecked, MapNameList item);
    }

    public LayerTucengNameAdapter(List<MapNameList> data, List<String> selectedStableIds, LayerTucengNameAdapterCallBack layerTucengNameAdapterCallBack) {
        super(R.layout.item_layer_tuceng_name, data);
        this.mapNameLists = data;
        this.selectedStableIds = selectedStableIds;
        this.layerTucengNameAdapterCallBack = layerTucengNameAdapterCallBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MapNameList mapNameList) {
        TextView textView = holder.getView(R.id.tv_layer_name);
        textView.setText(mapNameList.getDisplayName());
        CheckBox checkBox = holder.getView(R.id.checkbox1);
        // Cleared first so that setting the stored state on a recycled row does not report a
        // change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedStableIds.contains(mapNameList.getStableId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layerTucengNameAdapterCallBack.resetTucengNameCheckBoxValue(isChecked, mapNameList);
            }
        });

    }

    // 移动数据项并更新adapter
    public void onMove(int fromPosition, int toPosition) {
        // Swaps the two entries, so [A, B, C] with onMove(0, 1) becomes [B, A, C], then tells the
        // view to animate the move.
        Collections.swap(mapNameLists, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    // 返回已排序的数据列表
    public List<MapNameList> getSortedDataList() {
        // Returns the live list, not a copy, so later moves also change what the caller holds.
        return mapNameLists;
    }


}

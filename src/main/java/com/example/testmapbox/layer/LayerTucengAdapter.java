/*
 * Binds map layer entities to checkbox rows and keeps the checked state itself, in a set of
 * trimmed map names. Each change is reported as the new state plus the trimmed name. Every row
 * starts unchecked, and the set lasts as long as the adapter, so ticks survive scrolling and view
 * recycling.
 */
package com.example.testmapbox.layer;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.greendao.MapCodeEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LayerTucengAdapter extends BaseQuickAdapter<MapCodeEntity, BaseViewHolder> {
    private LayerTucengAdapterCallBack layerTucengAdapterCallBack;
    public String currentMapId;
    private int height;
    /**
     * Keyed by trimmed name, so two entities whose names match after trimming share one checkbox
     * state.
     */
    private final Set<String> checkedNames = new HashSet<>();


    public interface LayerTucengAdapterCallBack {
           void resetTucengCheckBoxValue(boolean isChecked,String mapName);
    }

    public LayerTucengAdapter(List<MapCodeEntity> data, LayerTucengAdapterCallBack layerTucengAdapterCallBack) {
        super(R.layout.item_layer_tuceng, data);
        this.layerTucengAdapterCallBack = layerTucengAdapterCallBack;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MapCodeEntity mapCodeEntity) {
        TextView  textView=baseViewHolder.getView(R.id.tv_layer_name);
        textView.setText(mapCodeEntity.mapName);

        CheckBox checkBox = baseViewHolder.getView(R.id.checkbox1);
        // Cleared before setChecked so that restoring state on a recycled view neither touches the
        // set nor calls the callback.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedNames.contains(mapCodeEntity.mapName.trim()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set is updated before the callback, so a rebind started by the callback
                // already shows the new state.
                if (isChecked) {
                    checkedNames.add(mapCodeEntity.mapName.trim());
                } else {
                    checkedNames.remove(mapCodeEntity.mapName.trim());
                }
                layerTucengAdapterCallBack.resetTucengCheckBoxValue(isChecked,mapCodeEntity.mapName.trim());
            }
        });
    }
}

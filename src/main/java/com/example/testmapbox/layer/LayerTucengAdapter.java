package com.example.testmapbox.layer;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.greendao.MapCodeEntity;

import java.util.List;

/**
 * Layer list whose checkbox callback reports only the layer name, not the entity or its position.
 */
public class LayerTucengAdapter extends BaseQuickAdapter<MapCodeEntity, BaseViewHolder> {
    private LayerTucengAdapterCallBack layerTucengAdapterCallBack;
    public String currentMapId;
    private int height;


    public interface LayerTucengAdapterCallBack {
           void resetTucengCheckBoxValue(boolean isChecked,String str);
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
        // Each bind replaces the listener left by the recycled holder, so a toggle always reports
        // this row's item.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Trimmed so the name matches lists keyed on trimmed names. mapName must be
                // non-null.
                layerTucengAdapterCallBack.resetTucengCheckBoxValue(isChecked,mapCodeEntity.mapName.trim());
            }
        });
    }
}

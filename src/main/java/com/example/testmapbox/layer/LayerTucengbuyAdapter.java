/*
 * Binds purchased maps to checkbox rows and tracks the checked state itself in a set of map names.
 * The set starts empty, so every row begins unchecked. Each change updates the set and reports the
 * new state with the trimmed name.
 */
package com.example.testmapbox.layer;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LayerTucengbuyAdapter extends BaseQuickAdapter<BuyMapBean, BaseViewHolder> {
    private LayerTucengbuyAdapterCallBack layerTucengbuyAdapterCallBack;
    public String currentMapId;
    private int height;
    /**
     * Keyed by map_name as given, untrimmed, while the callback receives the trimmed name. Names
     * that differ only in surrounding spaces are separate entries here but look the same to the
     * listener.
     */
    private final Set<String> checkedNames = new HashSet<>();


    public interface LayerTucengbuyAdapterCallBack {
           void resetTucengCheckBoxValue(boolean isChecked,String mapName);
    }

    public LayerTucengbuyAdapter(List<BuyMapBean> data, LayerTucengbuyAdapterCallBack layerTucengbuyAdapterCallBack) {
        super(R.layout.item_layer_tuceng, data);
        this.layerTucengbuyAdapterCallBack = layerTucengbuyAdapterCallBack;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BuyMapBean buyMapBean) {
        TextView  textView=baseViewHolder.getView(R.id.tv_layer_name);
        textView.setText(buyMapBean.map_name);

        CheckBox checkBox = baseViewHolder.getView(R.id.checkbox1);
        // Detached before the restored state is set, so that recycling a row cannot alter the set
        // or fire the callback.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedNames.contains(buyMapBean.map_name));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedNames.add(buyMapBean.map_name);
                } else {
                    checkedNames.remove(buyMapBean.map_name);
                }
                layerTucengbuyAdapterCallBack.resetTucengCheckBoxValue(isChecked,buyMapBean.map_name.trim());
            }
        });
    }
}

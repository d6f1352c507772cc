/*
 * Binds purchased maps to checkbox rows labelled with their map_name and checked when the trimmed
 * name is in the caller's nameArr. Each checkbox change is reported with the bean and the row's
 * current position; the adapter does not change nameArr itself.
 */
package com.example.testmapbox.layer;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

public class LayerTuceng1buyAdapter extends BaseQuickAdapter<BuyMapBean, BaseViewHolder> {
    private LayerTuceng1buyAdapterCallBack layerTuceng1buyAdapterCallBack;

    private  List<String> nameArr;
    public String currentMapId;
    private int height;

    public interface LayerTuceng1buyAdapterCallBack {
           void resetTucengbuyCheckBoxValue(boolean isChecked,BuyMapBean buyMapBean,int position);
    }

    public LayerTuceng1buyAdapter(List<BuyMapBean> data, List<String> nameArr,LayerTuceng1buyAdapterCallBack layerTuceng1buyAdapterCallBack) {
        super(R.layout.item_layer_tuceng1, data);
        this.layerTuceng1buyAdapterCallBack = layerTuceng1buyAdapterCallBack;
        this.nameArr = nameArr;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BuyMapBean buyMapBean) {
        CheckBox checkBox = baseViewHolder.getView(R.id.checkbox1);
        TextView  textView=baseViewHolder.getView(R.id.tv_layer_name);

        // The label shows map_name as given, while the membership test below trims it, so
        // surrounding spaces affect only what is displayed.
        textView.setText(buyMapBean.map_name);

        // Detached first so that setting the restored state on a recycled view cannot fire the old
        // row's listener.
        checkBox.setOnCheckedChangeListener(null);

        if (nameArr.contains(buyMapBean.map_name.trim())){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Looked up when the box changes, so it reflects moves since binding; it may be -1
                // if the row was removed.
                int position = baseViewHolder.getAdapterPosition();
                layerTuceng1buyAdapterCallBack.resetTucengbuyCheckBoxValue(isChecked, buyMapBean, position);
            }
        });
    }
}

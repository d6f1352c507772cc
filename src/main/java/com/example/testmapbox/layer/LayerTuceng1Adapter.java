/*
 * Binds map layer entities to checkbox rows, labelling each through LayerAccessPolicy.displayName
 * with the current VIP state. A row is checked when its trimmed mapName is in the caller's
 * nameArr. Changes only go out through the callback with the entity and its current position; the
 * adapter never edits nameArr, so the caller must update it and rebind for the ticks to move.
 */
package com.example.testmapbox.layer;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.greendao.MapCodeEntity;

import java.util.List;

public class LayerTuceng1Adapter extends BaseQuickAdapter<MapCodeEntity, BaseViewHolder> {
    private LayerTuceng1AdapterCallBack layerTuceng1AdapterCallBack;

    private  List<String> nameArr;
    public String currentMapId;
    private int height;
    private boolean vipMember;

    /**
     * Rebinds every row only when the flag actually changes, since each row's label depends on it.
     */
    public void setVipMember(boolean vipMember) {
        if (this.vipMember != vipMember) {
            this.vipMember = vipMember;
            notifyDataSetChanged();
        }
    }

    public interface LayerTuceng1AdapterCallBack {
           void resetTucengCheckBoxValue(boolean isChecked,MapCodeEntity mapCodeEntity,int position);
    }

    public LayerTuceng1Adapter(List<MapCodeEntity> data, List<String> nameArr, boolean vipMember, LayerTuceng1AdapterCallBack layerTuceng1AdapterCallBack) {
        super(R.layout.item_layer_tuceng1, data);
        this.layerTuceng1AdapterCallBack = layerTuceng1AdapterCallBack;
        this.nameArr = nameArr;
        this.vipMember = vipMember;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MapCodeEntity mapCodeEntity) {
        CheckBox checkBox = baseViewHolder.getView(R.id.checkbox1);
        TextView  textView=baseViewHolder.getView(R.id.tv_layer_name);

        textView.setText(LayerAccessPolicy.displayName(mapCodeEntity, vipMember));

        // Removed before setChecked so that restoring the state of a recycled row does not fire
        // the previous item's listener.
        checkBox.setOnCheckedChangeListener(null);

        if (nameArr.contains(mapCodeEntity.mapName.trim())){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Read when the box changes rather than at bind time, because items may have moved
                // since binding. It can be RecyclerView.NO_POSITION (-1) if the row is no longer
                // in the adapter.
                int position = baseViewHolder.getAdapterPosition();
                layerTuceng1AdapterCallBack.resetTucengCheckBoxValue(isChecked, mapCodeEntity, position);
            }
        });
    }
}

/*
 * Binds stored layer entities to item_custom_layer rows, where each row's name text comes from
 * LayerAccessPolicy.displayName given the current VIP flag.
 */
package com.example.testmapbox.layer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.greendao.MapCodeEntity;

import java.util.List;

public class CustomLayerAdapter extends BaseQuickAdapter<MapCodeEntity, BaseViewHolder> {

    private boolean vipMember;
    private String currentMapId;

    public CustomLayerAdapter(List<MapCodeEntity> data, boolean vipMember) {
        super(R.layout.item_custom_layer, data);
        this.vipMember = vipMember;
    }

    @Override
    protected void convert(BaseViewHolder holder, MapCodeEntity item) {
        holder.setText(R.id.tv_layer_name, LayerAccessPolicy.displayName(item, vipMember));
    }

    public void setVipMember(boolean vipMember) {
        // Every row is rebound because the flag feeds each displayed name; an unchanged flag skips
        // the full refresh, so calling this on every resume costs little.
        if (this.vipMember != vipMember) {
            this.vipMember = vipMember;
            notifyDataSetChanged();
        }
    }
}

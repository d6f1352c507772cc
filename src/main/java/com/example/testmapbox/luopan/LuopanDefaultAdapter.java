/*
 * Binds each DefultLuoPanBean to an item_default_luopan row, showing its image resource and its
 * name.
 */
package com.example.testmapbox.luopan;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

import java.util.ArrayList;

public class LuopanDefaultAdapter extends BaseQuickAdapter<DefultLuoPanBean, BaseViewHolder> {
    public LuopanDefaultAdapter(ArrayList<DefultLuoPanBean> defultLuoPanBeans) {
        super(R.layout.item_default_luopan,defultLuoPanBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, DefultLuoPanBean item) {
        // Glide is tied to the application object from MapApplication.getInstances(), not to the
        // item view, and loads item.resId into the image view.
        Glide.with(MapApplication.getInstances()).load(item.resId).into((ImageView) holder.getView(R.id.iv_default_luopan));
        // A null or empty name shows as blank text.
        holder.setText(R.id.tv_name,TextUtils.isEmpty(item.name)?"":item.name);
    }
}

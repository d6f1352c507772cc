/*
 * Binds each chosen menu entry to the item_meun_config row with drag support. The icon comes from
 * the current icon style, a remove badge is always shown, and the row is hidden for ZHAOPIAN and
 * SHIDIGUAN while VersionUtils.IS_HIDE_VR is set. Every row is then scaled by the user's chosen
 * icon size.
 */
package com.example.testmapbox.meun;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.auth.VersionUtils;

import java.util.List;

public class MyMenuAdapter extends BaseQuickAdapter<MenuConfigBean, BaseViewHolder> implements DraggableModule {
    public MyMenuAdapter(@Nullable List<MenuConfigBean> data) {
        super(R.layout.item_meun_config, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuConfigBean item) {
        // 按当前图标样式设置菜单图标
        int iv = MoreIconStyleBinder.getStyledMenuResId(holder.itemView.getContext(), item.name, false);
        // -1 means no icon exists for this name and style, so the image is left as it is.
        if (iv != -1) {
            IconSizeManager.setImageResource((ImageView) holder.getView(R.id.iv_menu), iv);
        }
        holder.setImageResource(R.id.iv_menu_img, R.drawable.ui_remove_button_danger);
        // Visibility is set on every path because rows are recycled; a row hidden for one entry
        // could otherwise stay hidden for another.
        if (TextUtils.equals(item.name, MenuConUtils.ZHAOPIAN) || TextUtils.equals(item.name, MenuConUtils.SHIDIGUAN)) {
            if(VersionUtils.IS_HIDE_VR){
                holder.getView(R.id.ll_root).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.ll_root).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.ll_root).setVisibility(View.VISIBLE);
        }

        // 按用户所选尺寸缩放菜单项
        IconSizeManager.applyToRoot(holder.itemView);
    }
}

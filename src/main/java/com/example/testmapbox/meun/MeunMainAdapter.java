/*
 * Binds MenuConfigBean items to draggable rows. Each bind picks the icon through
 * MoreIconStyleBinder from the item's name and isSelected flag, then sizes the row, collapsing
 * SHIDIGUAN and ZHAOPIAN rows to 1x1 while IS_HIDE_VR is set. updateViewByName and getSelectByName
 * find an item by name to set or read that flag.
 */
package com.example.testmapbox.meun;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.auth.VersionUtils;

import java.util.List;

public class MeunMainAdapter extends BaseQuickAdapter<MenuConfigBean, BaseViewHolder> implements DraggableModule {

    public MeunMainAdapter( List<MenuConfigBean> data) {
        super(R.layout.item_meun_my,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuConfigBean item) {
        // -1 means no icon for this name; the image view is then left untouched.
        int meunResId = MoreIconStyleBinder.getStyledMenuResId(helper.itemView.getContext(), item.name, item.isSelected);
        if (meunResId != -1) {
            IconSizeManager.setImageResource((ImageView) helper.getView(R.id.iv_menu), meunResId);
        }


        // Both branches set width and height on every bind, so a reused row does not keep the 1x1
        // size of a hidden one.
        if (!TextUtils.equals(item.name, MenuConUtils.ZHAOPIAN) && !TextUtils.equals(item.name, MenuConUtils.SHIDIGUAN)) {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_root).getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (VersionUtils.IS_HIDE_VR) {
                ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_root).getLayoutParams();
                // Shrinking to 1x1 instead of removing the item keeps it in the data and leaves
                // adapter positions unchanged.
                layoutParams.width = 1;
                layoutParams.height = 1;
            } else {
                ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_root).getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

        }
        IconSizeManager.applyToRoot(helper.itemView);


    }

    /**
     * Changes only the first item with that name and rebinds just that position, so convert draws
     * its new selected or unselected icon; nothing happens if no name matches.
     */
    public void updateViewByName(boolean newState, String tag) {
        for (int i = 0; i < getData().size(); i++) {
            MenuConfigBean menuConfigBean = getData().get(i);
            if (TextUtils.equals(menuConfigBean.name, tag)) {
                menuConfigBean.isSelected = newState;
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns false both for an unselected item and when no item has that name.
     */
    public boolean getSelectByName( String tag) {
        for (int i = 0; i < getData().size(); i++) {
            MenuConfigBean menuConfigBean = getData().get(i);
            if (TextUtils.equals(menuConfigBean.name, tag)) {
                return menuConfigBean.isSelected;
            }
        }
        return false;
    }



}

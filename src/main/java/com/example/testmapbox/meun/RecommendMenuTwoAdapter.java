/*
 * Binds menu entries to rows whose icon variant follows each entry's isSelected flag. The rows for
 * two named entries are hidden when VersionUtils.IS_HIDE_VR is set.
 */
package com.example.testmapbox.meun;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.auth.VersionUtils;

import java.util.List;

public class RecommendMenuTwoAdapter extends BaseQuickAdapter<MenuConfigBean, BaseViewHolder> {
    public RecommendMenuTwoAdapter(@Nullable List<MenuConfigBean> data) {
        super(R.layout.item_meun_config_three, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuConfigBean item) {
        if(TextUtils.equals(item.name,MenuConUtils.ZHAOPIAN)||TextUtils.equals(item.name,MenuConUtils.SHIDIGUAN)){
            if (VersionUtils.IS_HIDE_VR){
                helper.getView(R.id.ll_root).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.ll_root).setVisibility(View.VISIBLE);
            }
        }
        // Passing isSelected picks the selected or unselected icon variant, so the icon changes
        // when the flag changes and the row is bound again. A result of -1 means no icon, and the
        // view is left as it was.
        int iconRes = MoreIconStyleBinder.getStyledMenuResId(helper.itemView.getContext(), item.name, item.isSelected);
        if (iconRes != -1) {
            IconSizeManager.setImageResource(helper.getView(R.id.iv_menu), iconRes);
        }
        IconSizeManager.applyToRoot(helper.itemView);
    }
}

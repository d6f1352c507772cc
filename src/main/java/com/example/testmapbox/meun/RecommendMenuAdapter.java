/*
 * Binds menu entries to rows that show the entry's styled icon in its unselected form plus a fixed
 * second image, R.mipmap.jiahao. The rows for two named entries are hidden when
 * VersionUtils.IS_HIDE_VR is set.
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

public class RecommendMenuAdapter extends BaseQuickAdapter<MenuConfigBean, BaseViewHolder> {
    public RecommendMenuAdapter(@Nullable List<MenuConfigBean> data) {
        super(R.layout.item_meun_config, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuConfigBean item) {
        int iconRes = MoreIconStyleBinder.getStyledMenuResId(helper.itemView.getContext(), item.name, false);
        // A result of -1 means no styled icon was found, so the icon view is left untouched.
        if (iconRes != -1) {
            IconSizeManager.setImageResource(helper.getView(R.id.iv_menu), iconRes);
        }
        helper.setImageResource(R.id.iv_menu_img, R.mipmap.jiahao);
        // Only these two entries can be hidden, and it depends on IS_HIDE_VR.
        if(TextUtils.equals(item.name,MenuConUtils.ZHAOPIAN)||TextUtils.equals(item.name,MenuConUtils.SHIDIGUAN)){
            if (VersionUtils.IS_HIDE_VR){
                helper.getView(R.id.ll_root).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.ll_root).setVisibility(View.VISIBLE);
            }
        }else {
            // Visibility is set in every branch because rows are recycled, and a reused row could
            // still be GONE from one of the two hidden entries.
            helper.getView(R.id.ll_root).setVisibility(View.VISIBLE);
        }
        IconSizeManager.applyToRoot(helper.itemView);
    }
}

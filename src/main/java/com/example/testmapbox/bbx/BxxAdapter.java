/*
 * Grid adapter for the tool box that binds each Tools1Bean as a section title (itemType 1) or a
 * tool cell (itemType 0); in both, is_free == 0 hides the VIP marker.
 */
package com.example.testmapbox.bbx;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

public class BxxAdapter extends BaseMultiItemQuickAdapter<BbxBeanData.Tools1Bean, BaseViewHolder> {
    private int widthItem;
    private Context mContext;

    public BxxAdapter(List<BbxBeanData.Tools1Bean> data,Context context,int widthItem) {
        super(data);
        this.widthItem = widthItem;
        this.mContext = context;
        // These type values must match the itemType set on each bean; the activity uses 1 for
        // headers and 0 for tools.
        addItemType(1, R.layout.item_bbx_title);
        addItemType(0, R.layout.item_bbx_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BbxBeanData.Tools1Bean item) {
        if(item.itemType == 1){
            holder.setText(R.id.tv_title,item.name);
            // A header shows iv_open_vip only when is_free is not 0, which the activity sets only
            // for the VIP section.
            holder.setGone(R.id.iv_open_vip,item.is_free == 0);
        }else{
            ConstraintLayout rootView = (ConstraintLayout) holder.getView(R.id.ll_root);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // Fixes the cell to the width passed in, a quarter of the screen in the activity, on
            // every bind.
            layoutParams.width = widthItem;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootView.setLayoutParams(layoutParams);
            ImageView iv_tag = (ImageView)holder.getView(R.id.iv_tag);
            // icon may be a network URL or the android.resource URI built for the local tool, and
            // Glide loads either.
            Glide.with(mContext).load(item.icon).into(iv_tag);
            holder.setText(R.id.tv_content,item.name);
            holder.setGone(R.id.iv_vip_tag,item.is_free == 0);
        }
    }
}

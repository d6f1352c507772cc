/*
 * Renders the child rows of the drawing tree in the node adapter, using item_child_kj for nodes of
 * view type 1. The row whose id equals curSelId is drawn as selected, with a red title and the
 * yinyue_ok background; every other row gets the grey title and the yinyue background.
 */
package com.example.testmapbox.draw;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

public class KejianSecondProvider extends BaseNodeProvider {
    /**
     * Id of the selected row. It is read only while a row is bound, so rows must be rebound for
     * the highlight to move. TextUtils.equals treats two nulls as equal, so a null curSelId
     * highlights any item whose id is also null.
     */
    public String curSelId;

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, @NonNull BaseNode baseNode) {
        if (baseNode instanceof KejianChildData) {
            KejianChildData kejianChildData = (KejianChildData) baseNode;
            baseViewHolder.setText(R.id.tv_title, kejianChildData.title);
            if (TextUtils.equals(curSelId, kejianChildData.id)) {
                baseViewHolder.setTextColor(R.id.tv_title, MapApplication.getInstances().getResources().getColor(R.color.color_f35353));
                baseViewHolder.setBackgroundResource(R.id.tv_yinyue, R.mipmap.yinyue_ok);
            } else {
                baseViewHolder.setTextColor(R.id.tv_title, MapApplication.getInstances().getResources().getColor(R.color.color_666666));
                baseViewHolder.setBackgroundResource(R.id.tv_yinyue, R.mipmap.yinyue);
            }
        }
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_child_kj;
    }
}

/*
 * Binds one mark per row of the detail list, showing its name and an open or closed eye icon, and
 * reorders the list it was given while a drag is in progress. onMove swaps two entries and
 * notifies the move, and getSortedDataList returns that same list, so after a drag it holds the
 * new order.
 */
package com.example.testmapbox.point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyPointDetailAdapter extends BaseQuickAdapter<MarkBeanNew, BaseViewHolder> {
    public List<MarkBeanNew> mapNameLists = new ArrayList<>();
    public MyPointDetailAdapter(@Nullable List<MarkBeanNew> data) {
        super(R.layout.item_my_point_detail, data);
        this.mapNameLists = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MarkBeanNew item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setImageResource(R.id.iv_item_hide, item.getIsOpen() ? R.mipmap.ic_eye_open: R.mipmap.ic_eye_close);
    }

    // 自定义方法来处理数据交换
    public void onMove(int fromPosition, int toPosition) {
        Collections.swap(mapNameLists, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
    public List<MarkBeanNew> getSortedDataList() {
        return mapNameLists;
    }
}

/*
 * Binds the saved-folder list, where each item's type picks the layout: 1 uses the head layout, 2
 * the detail1 layout and 0 the plain folder layout. The header's title counts all items but one,
 * so 4 items show 收藏夹[3], and its eye icon follows the global PointShareHelper.MARK_MY_SWITCH.
 * Every other row's eye follows that item's own isOpen.
 */
package com.example.testmapbox.point;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

/**
 * 收藏夹 列表适配
 */
public class MyPointFragmentAdapter extends BaseMultiItemQuickAdapter<MarkGroupBeanNew, BaseViewHolder> {

    public MyPointFragmentAdapter(List<MarkGroupBeanNew> moreList) {
        super(moreList);
        addItemType(0, R.layout.item_my_point);
        addItemType(1, R.layout.item_my_point_head);
        addItemType(2, R.layout.item_my_point_detail1);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MarkGroupBeanNew item) {
        if (item.getItemType() == 1) {
            // 收藏夹
            helper.setText(R.id.tv_title, "收藏夹[" + (getData().size()-1) + "]");
            // 是否显示
            helper.setImageResource(R.id.iv_item_hide, !PointShareHelper.MARK_MY_SWITCH? R.mipmap.ic_eye_close: R.mipmap.ic_eye_open);
        } else if (item.getItemType() == 2) {
            helper.setText(R.id.tv_title, item.getGroupName());
            helper.setImageResource(R.id.iv_item_hide, !item.isOpen? R.mipmap.ic_eye_close: R.mipmap.ic_eye_open);
        } else {
            // Type 0 and any unregistered type land here; the count is the size of the folder's
            // mark list, 0 when that list is null, and isOpen sets both the eye icon and the
            // folder icon.
            helper.setText(R.id.tv_title, item.getGroupName() + "[" + getChildrenSize(item) + "]");
            // 是否显示
            helper.setImageResource(R.id.iv_item_hide, !item.isOpen? R.mipmap.ic_eye_close: R.mipmap.ic_eye_open);
            helper.setImageResource(R.id.iv_folder, item.isOpen? R.mipmap.ic_folder_open: R.mipmap.ic_folder_close);
        }
    }

    private int getChildrenSize(MarkGroupBeanNew markGroupBeanNew) {
        if (markGroupBeanNew.getInfoListData() != null) {
            return markGroupBeanNew.getInfoListData().size();
        }
        return 0;
    }

}

/*
 * Binds the agent list with two row layouts: type 0 for point rows showing groupName, and type 1
 * for the switch head row showing a count and an eye icon.
 */
package com.example.testmapbox.point;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.zuopiao.DlMarkResponse;

import java.util.ArrayList;

public class DlPointFragmentAdapter extends BaseMultiItemQuickAdapter<DlMarkResponse, BaseViewHolder> {
    public DlPointFragmentAdapter(ArrayList<DlMarkResponse> data) {
        super(data);
        addItemType(0, R.layout.item_dl_point);
        addItemType(1, R.layout.item_dl_point_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, DlMarkResponse item) {
        if (item.getItemType() == 1) {
            // The count leaves out the head row itself; for example, five rows show 代理[4].
            helper.setText(R.id.tv_title, "代理[" + (getData().size() - 1) + "]");
            helper.setImageResource(R.id.iv_item_hide,
                    item.isOpen ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);
        } else {
            helper.setText(R.id.tv_title,  item.groupName);
        }
    }

    /**
     * Counts a group's infoList entries, giving 0 when the list is null.
     */
    private int getChildrenSize(DlMarkResponse groupEntity) {
        int count = 0;
        if (groupEntity.infoList != null) {
            count = groupEntity.infoList.size();
        }
        return count;
    }
}

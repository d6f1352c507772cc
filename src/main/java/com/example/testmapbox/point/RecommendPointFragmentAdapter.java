/*
 * Binds two row kinds from one PointInfo list. Type 1 uses the head layout with a count and an eye
 * icon taken from isOpen. Type 0 uses the point layout showing the row's group name.
 */
package com.example.testmapbox.point;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.UserPoint;

import java.util.ArrayList;

public class RecommendPointFragmentAdapter extends BaseMultiItemQuickAdapter<UserPoint.PointInfo, BaseViewHolder> {

    public RecommendPointFragmentAdapter(ArrayList<UserPoint.PointInfo> data) {
        super(data);

        addItemType(0, R.layout.item_recommend_point);
        addItemType(1, R.layout.item_recommend_point_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPoint.PointInfo item) {

        if (item.getItemType() == 1) {//head
            // The count leaves out the header itself. With a header and two points, size is 3 and
            // the title shows 2.
            helper.setText(R.id.tv_title, "推荐[" + (getData().size() - 1) + "]");
            helper.setImageResource(R.id.iv_item_hide, item.isOpen ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);
        } else {
            helper.setText(R.id.tv_title, item.groupName);
        }
    }

    private int getChildrenSize(UserPoint userPointItem) {
        if (userPointItem.infoList != null) {
            return userPointItem.infoList.size();
        }
        return 0;
    }
}

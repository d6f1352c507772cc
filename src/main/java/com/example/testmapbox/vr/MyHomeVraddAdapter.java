/*
 * Binds each home VR request item to a list row: the name, the creation time text after a fixed
 * label, and a status badge whose drawable and text are chosen from check_status. It implements
 * LoadMoreModule so the hosting list can page in more rows.
 */
package com.example.testmapbox.vr;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

public class MyHomeVraddAdapter extends BaseQuickAdapter<ListMyHomeVrBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public MyHomeVraddAdapter(List<ListMyHomeVrBean.DataBean> data) {
        super(R.layout.item_my_home_add_vr, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ListMyHomeVrBean.DataBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_timee, "申请时间：" + item.create_time_text);
        // Values 3 and 2 each get their own badge, and every other value, including 0, 1 or an
        // unknown code, falls to the last branch.
        if (item.check_status == 3) {
            holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_status_finish);
            holder.setText(R.id.tv_status, "已完成");
        }else if (item.check_status == 2) {
            //拍摄中
            holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_status_pass);
            holder.setText(R.id.tv_status, "拍摄中");
        }else {
            holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_status_ing);
            holder.setText(R.id.tv_status, "待接单");
        }
    }
}

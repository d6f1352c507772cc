/*
 * Binds each uploaded VR item to a row showing its name, its upload time text and a review status
 * badge chosen by check_status, with tv_goto shown only for status 2. It implements LoadMoreModule
 * so the list screen can page in more rows.
 */
package com.example.testmapbox.vr;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

public class MyVraddAdapter extends BaseQuickAdapter<MyAddVrBean, BaseViewHolder> implements LoadMoreModule {
    public MyVraddAdapter(List<MyAddVrBean> data) {
        super(R.layout.item_my_add_vr, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyAddVrBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_timee, "上传时间：" + item.create_time_text);
        // Statuses 2 and 1 each have their own badge, and any other value, 0 included, gets the
        // bg_status_ing badge.
        if (item.check_status == 2) {
            holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_status_pass);
            holder.setText(R.id.tv_status, "已通过");
        }else if (item.check_status == 1) {
            //审核失败
            holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_status_failed);
            holder.setText(R.id.tv_status, "未通过");
        }else {
            holder.setBackgroundResource(R.id.tv_status, R.drawable.bg_status_ing);
            holder.setText(R.id.tv_status, "审核中");
        }
        holder.setVisible(R.id.tv_goto,item.check_status == 2);
    }
}

/*
 * Binds each FeishouOrderBean.DataBean to an item_feishou_order row: title, address, a status
 * label and background chosen by check_status, and gt_id and lt_id shown after longitude and
 * latitude prefixes. Implementing LoadMoreModule turns on the adapter library's load-more support
 * for lists paged in from FeishouOrderBean.
 */
package com.example.testmapbox.feishou;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.List;

public class FeishouOrderAdapter extends BaseQuickAdapter<FeishouOrderBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public FeishouOrderAdapter(List<FeishouOrderBean.DataBean> data) {
        super(R.layout.item_feishou_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FeishouOrderBean.DataBean item){
        holder.setText(R.id.tv_name,item.title);
        holder.setText(R.id.tv_address,item.address);
        // Only check_status 1 counts as completed, and only then is tv_goto shown. Every other
        // value gets the incomplete label and bg_status_pass.
        if (item.check_status == 1){
            holder.setBackgroundResource(R.id.tv_status,R.drawable.bg_status_ing);
            holder.setText(R.id.tv_status,"已完成");
        }else {
            holder.setBackgroundResource(R.id.tv_status,R.drawable.bg_status_pass);
            holder.setText(R.id.tv_status,"未完成");
        }
        holder.setText(R.id.tv_jingdu,"经度:"+item.gt_id);
        holder.setText(R.id.tv_weidu,"纬度:"+item.lt_id);
        holder.setVisible(R.id.tv_goto,item.check_status == 1);
    }

}

/*
 * Binds each team member entry to an item_finance_zt row: a circle-cropped avatar, the account
 * name, the order count, the spending and the bind time. Implementing LoadMoreModule gives the
 * adapter the load-more module that FinanceZtFragment pages with.
 */
package com.example.testmapbox.finance;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.finance.bean.FinanceZtBean;

import java.util.ArrayList;

/**
 * 我的团队
 */
public class FinanceZtAdapter extends BaseQuickAdapter<FinanceZtBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public FinanceZtAdapter(ArrayList<FinanceZtBean.DataBean> financeCheckBeans) {
        super(R.layout.item_finance_zt, financeCheckBeans);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FinanceZtBean.DataBean item) {
        // Glide loads through the application context, so the request is not tied to the hosting
        // fragment's lifecycle. The fallback image shows the default head when avr is null.
        Glide.with(MapApplication.getInstances())
                .load(item.avr)
                .apply(new RequestOptions().circleCropTransform())
                .fallback(R.mipmap.ic_head_default)
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.account_name);
        helper.setText(R.id.tv_dingdan, "订单：" + item.sale_num);
        helper.setText(R.id.tv_xf, "消费：" + item.sale_amount);
        helper.setText(R.id.tv_time, item.bind_time);
    }
}

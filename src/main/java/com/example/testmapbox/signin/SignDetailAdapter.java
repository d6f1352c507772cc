/*
 * Binds points history records into item_sign_detail rows: type as the reason, createTime as the
 * time, and addType followed by point as the amount. Implementing LoadMoreModule lets
 * BaseQuickAdapter supply the load-more module that SignDetailActivity uses for paging.
 */
package com.example.testmapbox.signin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;

import java.util.ArrayList;

/**
 * 签到记录适配器
 */

public class SignDetailAdapter extends BaseQuickAdapter<SignDetailData.ListBean, BaseViewHolder> implements LoadMoreModule {
    public SignDetailAdapter(ArrayList<SignDetailData.ListBean> mSignDetailData) {
        super(R.layout.item_sign_detail, mSignDetailData);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignDetailData.ListBean listBean) {
        baseViewHolder.setText(R.id.tv_reason, listBean.type);
        baseViewHolder.setText(R.id.tv_time, listBean.createTime);
        baseViewHolder.setText(R.id.tv_add_num, listBean.addType+listBean.point);
    }
}

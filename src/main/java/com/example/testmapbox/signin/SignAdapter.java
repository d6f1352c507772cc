/*
 * Binds sign-in day entries into item_sign rows, showing the points as "+N" and the day as "第N天".
 * A flag of 1 marks a day as signed, with a red background and white count text; any other value
 * gives a gray background and dark text.
 */
package com.example.testmapbox.signin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;

import java.util.ArrayList;

/**
 * 签到适配器
 */

public class SignAdapter extends BaseQuickAdapter<SignData.ListBean, BaseViewHolder> {
    public SignAdapter(ArrayList<SignData.ListBean> list) {
        super(R.layout.item_sign, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignData.ListBean listBean) {
        baseViewHolder.setText(R.id.tv_count, "+"+listBean.point);
        baseViewHolder.setText(R.id.tv_day, "第"+listBean.day+"天");

        baseViewHolder.setBackgroundResource(R.id.ll_top,listBean.flag==1?R.drawable.bg_soild_red:R.drawable.bg_soild_gray);

        // Both branches set a colour because recycled rows would otherwise keep the colour of the
        // item they last showed.
        if(listBean.flag==1) {
            baseViewHolder.setTextColor(R.id.tv_count, MapApplication.instances.getResources().getColor(com.kwad.sdk.R.color.white));
        }else{
            baseViewHolder.setTextColor(R.id.tv_count, MapApplication.instances.getResources().getColor(R.color.color_333333));

        }
    }
}

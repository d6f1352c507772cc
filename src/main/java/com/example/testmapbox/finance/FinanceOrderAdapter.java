/*
 * Binds each FinanceOrderBean to an item_finance_order row. The title goes into tv_style, and the
 * iv_selected mark is shown only while the bean's isSelected is true.
 */
package com.example.testmapbox.finance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.finance.bean.FinanceOrderBean;

import java.util.ArrayList;

public class FinanceOrderAdapter extends BaseQuickAdapter<FinanceOrderBean, BaseViewHolder> {
    public FinanceOrderAdapter(@Nullable ArrayList<FinanceOrderBean> data) {
        super(R.layout.item_finance_order, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder holder, FinanceOrderBean item) {
        holder.setText(R.id.tv_style,item.title);
        holder.setVisible(R.id.iv_selected,item.isSelected);
    }
}

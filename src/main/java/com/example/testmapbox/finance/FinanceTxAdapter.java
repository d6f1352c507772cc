/*
 * Binds each withdrawal-record row to its creation time, requested amount and a status label
 * chosen from the row's type code. It implements LoadMoreModule so a host list can page in more
 * rows. The list passed to the constructor is the adapter's data, so the caller can append to that
 * list and then notify the inserted range.
 */
package com.example.testmapbox.finance;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.finance.bean.FinanceTxListBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FinanceTxAdapter extends BaseQuickAdapter<FinanceTxListBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    public FinanceTxAdapter(@Nullable List<FinanceTxListBean.DataBean> data) {
        super(R.layout.item_finance_tx, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, FinanceTxListBean.DataBean financeTxBean) {
        holder.setText(R.id.tv_tx_time, financeTxBean.create_time_text);
        holder.setText(R.id.tv_tx_num, financeTxBean.apply_amount);

        // Type codes 1 to 4 map to pending review, pending payout, paid and review rejected. Any
        // other code, including null, leaves tv_tx_type untouched.
        if (TextUtils.equals(financeTxBean.type, "1")) {
            holder.setText(R.id.tv_tx_type, "待审核");
        } else if (TextUtils.equals(financeTxBean.type, "2")) {
            holder.setText(R.id.tv_tx_type, "待打款");
        } else if (TextUtils.equals(financeTxBean.type, "3")) {
            holder.setText(R.id.tv_tx_type, "已打款");
        } else if (TextUtils.equals(financeTxBean.type, "4")) {
            holder.setText(R.id.tv_tx_type, "审核不通过");
        }
    }
}

/*
 * Binds each DrzOrderBean to an order row. Each row shows the buyer's avatar, loaded by Glide with
 * a circle crop, plus buyer and order text, the expected commission and the unpaid amount. A level
 * flag read from MapSharePreUtils decides whether the buyer's account number is shown or replaced
 * by an underlined tv_query_phone view. updateLevel re-reads that flag and rebinds every row. The
 * relation type chooses which of two marker views is visible.
 */
package com.example.testmapbox.finance;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.finance.bean.DrzOrderBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FinanceUnCheckAdapter extends BaseQuickAdapter<DrzOrderBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Cached so that convert does not read preferences for every row. It only changes when
     * updateLevel is called.
     */
    private boolean isGoldLevel;

    public FinanceUnCheckAdapter(@Nullable List<DrzOrderBean> data) {
        super(R.layout.item_finance_uncheck, data);
        isGoldLevel = MapSharePreUtils.finaceLevelIsGold(MapApplication.getInstances());
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DrzOrderBean drzOrderBean) {
        // Loads through the application context, so requests are not tied to the host screen's
        // lifecycle. The fallback image is shown when avr is null. buyer and order_info are
        // dereferenced directly, so each must be non-null.
        RequestBuilder<Drawable> headRB = Glide.with(MapApplication.getInstances()).load(drzOrderBean.buyer.avr);
        headRB.apply(RequestOptions.circleCropTransform())
                .fallback(R.mipmap.ic_head_default)
                .into((ImageView) holder.getView(R.id.iv_head));

        holder.setText(R.id.tv_name, drzOrderBean.buyer.account_name);
        holder.setText(R.id.tv_xd_time, drzOrderBean.order_info.create_time);
        holder.setText(R.id.tv_from, drzOrderBean.parent_name);
        holder.setText(R.id.tv_zc_time, drzOrderBean.buyer.create_time);
        holder.setText(R.id.tv_dd_type, drzOrderBean.order_info.product_name);
        holder.setText(R.id.tv_phone, drzOrderBean.buyer.account_no);
        holder.setGone(R.id.tv_phone, !isGoldLevel);
        TextView queryPhone = holder.getView(R.id.tv_query_phone);
        // OR-ing the flag keeps any existing paint flags. Repeating it on a recycled view changes
        // nothing, because the bit is already set.
        queryPhone.setPaintFlags(queryPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Exactly one of tv_phone and tv_query_phone is visible: the gold level shows the number,
        // and other levels show the query view.
        queryPhone.setVisibility(isGoldLevel ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_sffs, drzOrderBean.bind_type_text);
        holder.setText(R.id.tv_yjyj, "预计佣金：￥" + drzOrderBean.get_amount);
        holder.setText(R.id.tv_wfk, "未付款：￥" + drzOrderBean.order_info.price_str);

        // Type 1 shows tv_zt and hides ll_tuixiao, and type 2 does the reverse. Any other value
        // leaves both views as the recycled row had them.
        if (TextUtils.equals(drzOrderBean.relation_type, "1")) {
            holder.setGone(R.id.tv_zt, false);
            holder.setGone(R.id.ll_tuixiao, true);
        } else if (TextUtils.equals(drzOrderBean.relation_type, "2")) {
            holder.setGone(R.id.tv_zt, true);
            holder.setGone(R.id.ll_tuixiao, false);
        }
    }

    /**
     * Call this after the stored level changes. notifyDataSetChanged rebinds every row because the
     * flag affects each one.
     */
    public void updateLevel() {
        isGoldLevel = MapSharePreUtils.finaceLevelIsGold(MapApplication.getInstances());
        notifyDataSetChanged();
    }
}

/*
 * Binds each order record to one list row. Buyer, order and commission fields go into the item
 * layout, and the buyer avatar is loaded as a circular image with a default head icon as fallback.
 * A gold-level flag is read from shared preferences when the adapter is built and again in
 * updateLevel. That flag decides whether a row shows the phone number or the underlined
 * query-phone link. The status line depends on wait_day, and relation_type switches between two
 * row badges.
 */
package com.example.testmapbox.finance;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.findmapbox.R;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.finance.bean.DrzOrderBean;

import java.util.List;

public class FinanceCheckAdapter extends BaseQuickAdapter<DrzOrderBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Cached so convert does not read preferences for every row. It stays stale until updateLevel
     * re-reads it.
     */
    private boolean isGoldLevel;

    public FinanceCheckAdapter(List<DrzOrderBean> data) {
        super(R.layout.item_finance_check, data);
        isGoldLevel = MapSharePreUtils.finaceLevelIsGold(MapApplication.getInstances());
    }

    @Override
    protected void convert(BaseViewHolder helper, DrzOrderBean item) {
        Glide.with(MapApplication.getInstances()).load(item.buyer.avr).apply(RequestOptions.circleCropTransform()).fallback(R.mipmap.ic_head_default).into((ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_name, item.buyer.account_name);
        helper.setText(R.id.tv_xd_time, item.order_info.create_time);
        helper.setText(R.id.tv_from, item.parent_name);
        helper.setText(R.id.tv_zc_time, item.buyer.create_time);
        helper.setText(R.id.tv_dd_type, item.order_info.product_name);
        helper.setText(R.id.tv_phone, item.buyer.account_no);
        // The phone text and the query link are complementary. At gold level the number shows and
        // the link is gone; otherwise the reverse, so each row shows exactly one of them.
        helper.setGone(R.id.tv_phone, !isGoldLevel);

        TextView tvQueryPhone = helper.getView(R.id.tv_query_phone);
        // OR-ing the flag keeps the existing paint flags. Rebinding a recycled row leaves the
        // underline set with no further change.
        tvQueryPhone.setPaintFlags(tvQueryPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvQueryPhone.setVisibility(isGoldLevel ? View.GONE : View.VISIBLE);

        //绑定方式
        helper.setText(R.id.tv_sffs, item.bind_type_text);
        helper.setText(R.id.tv_yjyj, "预计佣金：￥" + item.get_amount);//收益金额
        helper.setText(R.id.tv_wfk, "实付：￥" + item.order_info.price_str);//实付金额

        // A wait_day of zero or less counts as settled. For example, 3 shows the days-remaining
        // text in red, while 0 or -1 shows the completed text in dark gray.
        if (item.wait_day <= 0) {
            helper.setText(R.id.tv_status, "已完成");//结果
            helper.setTextColor(R.id.tv_status, MapApplication.getInstances().getResources().getColor(R.color.color_333333));
        } else {
            helper.setText(R.id.tv_status, "预计" + item.wait_day + "天后到账");//结果
            helper.setTextColor(R.id.tv_status, MapApplication.getInstances().getResources().getColor(R.color.color_DF010A));

        }

        //关系类型
        if (TextUtils.equals(item.relation_type, "1")) {
            // "1" shows tv_zt and hides ll_tuixiao, and "2" does the opposite. Any other value
            // leaves both views as they were.
            helper.setGone(R.id.tv_zt, false);
            helper.setGone(R.id.ll_tuixiao, true);
        } else if (TextUtils.equals(item.relation_type, "2")) {
            helper.setGone(R.id.tv_zt, true);
            helper.setGone(R.id.ll_tuixiao, false);
        }

    }

    public void updateLevel() {
        isGoldLevel = MapSharePreUtils.finaceLevelIsGold(MapApplication.getInstances());
        // A full rebind is needed because the phone and link visibility of every visible row
        // depends on the flag.
        notifyDataSetChanged();
    }
}

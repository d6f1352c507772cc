/*
 * Dialog that shows when membership and the value-added service end, or an empty-state line when
 * neither is known; setData decides which rows are visible.
 */
package com.example.testmapbox.home;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogVipTimeTipsBinding;
import com.example.testmapbox.UserInfoResponse;

/**
 * 会员到期时间: the VIP end time and the value-added (AI layer) end time.
 */
public class VipTimeTipsDialog extends Dialog {
    private final DialogVipTimeTipsBinding mBinding;

    public VipTimeTipsDialog(Context context) {
        super(context, R.style.castBottomSheet);
        mBinding = DialogVipTimeTipsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.tvOk.setOnClickListener(v -> dismiss());
    }

    /**
     * Membership shows only when vipFlag is "1" and vipTime is non-empty, and the added service
     * only when endTime is non-empty. A member without endTime sees just the membership row; if
     * both checks fail, only the "no membership info" line shows. Hidden rows are also given empty
     * text.
     */
    public void setData(UserInfoResponse userInfo, String endTime) {
        boolean vip = userInfo != null && TextUtils.equals(userInfo.vipFlag, "1") && !TextUtils.isEmpty(userInfo.vipTime);
        boolean zzff = !TextUtils.isEmpty(endTime);
        mBinding.llVipContent.setVisibility(vip ? View.VISIBLE : View.GONE);
        mBinding.tvVipTime.setVisibility(vip ? View.VISIBLE : View.GONE);
        mBinding.llZzffContent.setVisibility(zzff ? View.VISIBLE : View.GONE);
        mBinding.tvZzffTime.setVisibility(zzff ? View.VISIBLE : View.GONE);
        mBinding.tvEmptyState.setVisibility(vip || zzff ? View.GONE : View.VISIBLE);
        mBinding.tvVipTime.setText(vip ? "会员到期时间：" + userInfo.vipTime : "");
        mBinding.tvZzffTime.setText(zzff ? "增值服务到期时间：" + endTime : "");
        mBinding.tvEmptyState.setText("暂无会员信息");
    }
}

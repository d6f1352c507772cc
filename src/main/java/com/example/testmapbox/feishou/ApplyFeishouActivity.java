package com.example.testmapbox.feishou;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.example.findmapbox.databinding.ActivityFeishouApplyBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.FinanceHelper;

public class ApplyFeishouActivity extends BaseActivity {
    private ActivityFeishouApplyBinding mBinding;
    private String mSex = "M";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFeishouApplyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(v -> finish());
        // Glide.with(this) ties the load to this activity, so it stops when the activity is
        // destroyed. The image source comes from FinanceHelper.getFssq().
        Glide.with(this).load(FinanceHelper.getFssq()).into(mBinding.ivFssq);
    }
}

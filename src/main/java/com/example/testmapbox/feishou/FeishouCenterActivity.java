/*
 * Hub screen whose back arrow closes it and whose entries start other pilot screens. The
 * order-center text opens FeishouOrderListActivity, while tvJdzx and the upload button both open
 * FeishouReOrderActivity. It keeps no state beyond the view binding.
 */
package com.example.testmapbox.feishou;

import android.content.Intent;
import android.os.Bundle;

import com.example.findmapbox.databinding.ActivityFeishouCenterBinding;
import com.example.testmapbox.base.BaseActivity;

public class FeishouCenterActivity extends BaseActivity {

    private ActivityFeishouCenterBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mBinding = ActivityFeishouCenterBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());


        mBinding.ivBack.setOnClickListener(v ->{
           finish();
        });

        mBinding.tvOrderCenter.setOnClickListener(v -> {
            startActivity(new Intent(FeishouCenterActivity.this, FeishouOrderListActivity.class));
        });
        // tvJdzx and btnUpload launch the same screen, so changing that target means editing both
        // listeners.
        mBinding.tvJdzx.setOnClickListener(v ->{
            startActivity(new Intent(FeishouCenterActivity.this, FeishouReOrderActivity.class));
        });
        mBinding.btnUpload.setOnClickListener(v -> {
            startActivity(new Intent(FeishouCenterActivity.this, FeishouReOrderActivity.class));
        });
    }
}

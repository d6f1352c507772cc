/*
 * Shows the breakdown of commission amounts from the AccountInfo that the home screen passes in
 * the "account_info" extra. Each amount falls back to "0" when it is empty. The notice text comes
 * from FinanceHelper's config and replaces the layout text only when that value has been loaded.
 * The withdraw button forwards the displayed withdrawable amount to FinanceCheckOutActivity.
 */
package com.example.testmapbox.finance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.findmapbox.databinding.ActivityFinanceTotalYjBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.bean.AccountInfo;

public class FinanceTotalYjActivity  extends BaseActivity  {

    private ActivityFinanceTotalYjBinding  binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFinanceTotalYjBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // FinanceHomeActivity sends this extra only after its AccountInfo has loaded, and
        // updateView reads its fields right away.
        AccountInfo  accountInfo=(AccountInfo) getIntent().getSerializableExtra("account_info");
        updateView(accountInfo);
        binding.tvSqtx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=new Intent(FinanceTotalYjActivity.this,FinanceCheckOutActivity.class);
                // Passes the amount as displayed, which is "0" when the account's amount field is
                // empty.
                intent.putExtra("ktx_text",binding.tvNum.getText().toString());
                startActivity(intent);
            }
        });
    }

    private void updateView(AccountInfo  accountInfo){
        binding.tvDrzNum.setText(TextUtils.isEmpty(accountInfo.total_amount)?"0":accountInfo.total_amount);
        binding.tvNum.setText(TextUtils.isEmpty(accountInfo.amount)?"0":accountInfo.amount);
        binding.tvDshYj.setText(TextUtils.isEmpty(accountInfo.wait_check_amount)?"0":accountInfo.wait_check_amount);
        binding.tvDdkYj.setText(TextUtils.isEmpty(accountInfo.wait_give_amount)?"0":accountInfo.wait_give_amount);
        binding.tvDrzYj.setText(TextUtils.isEmpty(accountInfo.wait_amount)?"0":accountInfo.wait_amount);
        // This is null when the config has not loaded or lacks the key. In that case, the text set
        // in the layout stays.
        String accountKnowText = FinanceHelper.getYHXZ();
        if (!TextUtils.isEmpty(accountKnowText)){
            binding.tvXz.setText(accountKnowText);
        }
    }

}

/*
 * Shows the details of one withdrawal. The record id from the launching Intent's "id" extra is
 * sent with the stored user id to the withdrawalInfo endpoint, along with the device id and token.
 * A successful reply fills the amount, account and time fields through updateView. The account
 * number on screen can be copied to the clipboard. The request is sent once from onCreate, after
 * binding is set, because the callback writes into those views.
 */
package com.example.testmapbox.finance;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.findmapbox.databinding.ActivityFinanceTixianDetailBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.bean.FinanceTxBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceTxDetailActivity extends BaseActivity {

    private ActivityFinanceTixianDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFinanceTixianDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This is null when the launcher passed no "id" extra, and it is then put into the request
        // map as null.
        String id = getIntent().getStringExtra("id");
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies whatever tv_zfb_num shows at tap time, so a tap before the reply
                // arrives copies the text the view had before updateView ran.
                clipboard.setText(binding.tvZfbNum.getText().toString());
                showToast("复制成功");
            }
        });

        withdrawalInfo(id);
    }

    private void withdrawalInfo(String id) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", MapSharePreUtils.getUserId(this));
        paramsMap.put("id", id);
        // enqueue runs the call in the background, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views directly.
        NetWorkUtils.getMapService().withdrawalInfo(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), paramsMap).enqueue(new Callback<BaseNewResponse<FinanceTxBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<FinanceTxBean>> call, Response<BaseNewResponse<FinanceTxBean>> response) {
                // A null body, such as on a non-2xx HTTP status whose payload goes to errorBody,
                // ends silently with no toast.
                if ( null == response.body()) {
                    return;
                }

                // Success needs both server code 200 and non-null data. A 200 with null data falls
                // through to the toast, which uses the server message or the fallback text when
                // that message is empty.
                if (response.body().code == 200 && response.body().data != null) {
                    FinanceTxBean bean = response.body().data;
                    updateView(bean);
                } else {
                    showToast(TextUtils.isEmpty(response.body().message) ? "查询失败" : response.body().message);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<FinanceTxBean>> call, Throwable t) {
                // A network or parsing failure only shows a toast, and the fields keep their
                // previous text.
                showToast("查询失败");
            }
        });
    }

    /**
     * Amount and account fields are copied straight from the bean. Only the three time fields are
     * guarded, so a null or empty time becomes an empty string.
     */
    private void updateView(FinanceTxBean financeTxBean) {
        binding.tvSddkNum.setText(financeTxBean.amount);
        binding.tvSjNum.setText(financeTxBean.amount);
        binding.tvShNum.setText(financeTxBean.apply_amount);
        binding.tvTxsxfNum.setText(financeTxBean.commission_amount);
        binding.tvZfbNum.setText(financeTxBean.account_no);
        binding.tvSqtime.setText(TextUtils.isEmpty(financeTxBean.create_time_text) ? "" : financeTxBean.create_time_text);
        binding.tvShtime.setText(TextUtils.isEmpty(financeTxBean.check_time_text) ? "" : financeTxBean.check_time_text);
        binding.tvDktime.setText(TextUtils.isEmpty(financeTxBean.finish_time_text) ? "" : financeTxBean.finish_time_text);
    }
}

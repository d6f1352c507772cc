/*
 * Collects a pilot sign-up form (name, phone, WeChat, age, years of experience, sex) and posts it
 * through NetWorkUtils.getOldMapService().flyHand along with the device id and the stored token.
 * The chosen sex is kept in mSex, which two tappable rows change; those rows also swap which icon
 * is shown as selected. A response whose body has status 200 shows a toast and closes the screen.
 * Any other outcome shows a toast and leaves the screen open so the user can try again.
 */
package com.example.testmapbox.feishou;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityFeishouApplyBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.FinanceHelper;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyFeishouActivity extends BaseActivity {
    private ActivityFeishouApplyBinding mBinding;
    /**
     * Starts as "M", so "M" is sent if the user never taps either row.
     */
    private String mSex = "M";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFeishouApplyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(v -> finish());
        // Glide ties this image load to the activity's lifecycle.
        Glide.with(this).load(FinanceHelper.getFssq()).into(mBinding.ivFssq);
        mBinding.llNan.setOnClickListener(v -> selectSex("M"));
        mBinding.llNv.setOnClickListener(v -> selectSex("F"));
        mBinding.btnUpload.setOnClickListener(v -> apply());
    }

    /**
     * Stores the code and gives the selected icon to whichever row matches it. Any code other than
     * "M" or "F" would still be stored, but both icons would show as unselected.
     */
    private void selectSex(String sex) {
        mSex = sex;
        mBinding.ivNan.setImageResource("M".equals(sex) ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
        mBinding.ivNv.setImageResource("F".equals(sex) ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
    }

    /** 提交飞手申请 */
    private void apply() {
        String name = mBinding.etvName.getText().toString().trim();
        String phone = mBinding.etvPhone.getText().toString().trim();
        // The values are trimmed first, so a whitespace-only name or phone counts as empty, and no
        // request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            showToast("请填写姓名和手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", phone);
        // The optional fields are always added, even when empty, so the server gets an empty
        // string rather than a missing key.
        params.put("wx", mBinding.etvWechat.getText().toString().trim());
        params.put("age", mBinding.etvAge.getText().toString().trim());
        params.put("work_years", mBinding.etvCynx.getText().toString().trim());
        params.put("sex", mSex);
        NetWorkUtils.getOldMapService().flyHand(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), params)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // Retrofit gives a null body for non-2xx HTTP replies. In that case, or
                        // for any status other than 200, the code falls through to the error
                        // toast.
                        if (response.body() != null && response.body().getStatus() == 200) {
                            showToast("提交成功，请等待审核");
                            finish();
                        } else {
                            // Prefers the server's statusDesc. It falls back to the generic
                            // message when there is no body or the description is empty.
                            showToast(response.body() == null || TextUtils.isEmpty(response.body().getStatusDesc()) ? "提交失败!" : response.body().getStatusDesc());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // Covers network or conversion failures. The activity stays open, so the
                        // form is kept for a retry.
                        showToast("提交失败!");
                    }
                });
    }
}

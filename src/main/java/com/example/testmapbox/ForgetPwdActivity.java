/*
 * Resets a password in two steps against the older service. requestCode asks for a code to be sent
 * to the entered phone and starts a resend countdown. modifyPass then submits phone, code and new
 * password once the local checks pass. codeCanClick controls code requests: it is cleared before a
 * request goes out and set again on a failed send or when the countdown ends. The countdown runs
 * on a main-looper Handler that onDestroy clears, and the password field switches between its
 * original input type and visible text.
 */
package com.example.testmapbox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityForgetPwdBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码: sets a new password for a phone, proved by a code sent to it.
 */
public class ForgetPwdActivity extends BaseActivity {
    private ActivityForgetPwdBinding binding;
    private boolean isShowPwd;
    private boolean isAgreePrivate;
    /**
     * Taken from the layout at startup so that hiding the password restores the original input
     * type.
     */
    private int mInputType;
    /**
     * Seconds left in the resend countdown; mTick decrements it before displaying and sets it back
     * to 60 when it reaches zero.
     */
    private int time = 60;
    private boolean codeCanClick = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The first run comes right after a successful send and shows 59. Each run then reschedules
     * itself one second later. At 0, after 59 seconds, it restores the button's background and
     * text and allows a new request.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                binding.btnSendCode.setText("重新发送(" + time + ")");
                mHandler.postDelayed(this, 1000);
            } else {
                binding.btnSendCode.setBackgroundResource(R.drawable.login_send_code_bg);
                binding.btnSendCode.setText("重新发送");
                codeCanClick = true;
                time = 60;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mInputType = binding.etvPwd.getInputType();
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivPasswordShow.setOnClickListener(v -> {
            isShowPwd = !isShowPwd;
            binding.etvPwd.setInputType(isShowPwd ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : mInputType);
            // Keeps the cursor at the end of the text after the input type changes.
            binding.etvPwd.setSelection(binding.etvPwd.getText().length());
            binding.ivPasswordShow.setBackgroundResource(isShowPwd ? R.mipmap.ic_passwor_open : R.mipmap.ic_passwor_close);
        });
        binding.ivPrivate.setOnClickListener(v -> {
            isAgreePrivate = !isAgreePrivate;
            binding.ivPrivate.setImageResource(isAgreePrivate ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
        });
        binding.tvXyTwo.setOnClickListener(v -> openXy("https://map.example/showFile/agreement.html", "用户协议"));
        binding.tvXyThree.setOnClickListener(v -> openXy("https://map.example/showFile/yinsi.html", "隐私政策"));
        binding.btnSendCode.setOnClickListener(v -> requestCode(binding.etvPhone.getText().toString().trim()));
        binding.btnLogin.setOnClickListener(v -> modifyPass());
    }

    private void openXy(String url, String title) {
        Intent intent = new Intent(this, XyWebViewActivity.class);
        intent.putExtra("xy_url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void requestCode(String phone) {
        // Ignored without a message while a request or countdown is in progress; an invalid phone
        // gets its toast inside isMobilPhone.
        if (!codeCanClick || !isMobilPhone(phone)) {
            return;
        }
        // Cleared before the call so repeated taps cannot send duplicate requests while this one
        // is pending.
        codeCanClick = false;
        SendCodeParams params = new SendCodeParams();
        params.phone = phone;
        params.type = "1";
        NetWorkUtils.getOldMapService().sendCode(ImeiUtils.getIMEIDeviceId(this), params).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() != null && response.body().getStatus() == 200) {
                    binding.btnSendCode.setBackgroundResource(R.drawable.login_un_send_code_bg);
                    // The button stays blocked through codeCanClick until mTick reaches zero.
                    mHandler.post(mTick);
                    showToast("发送成功!");
                } else {
                    // A rejected send allows another request at once, with no countdown.
                    codeCanClick = true;
                    showToast(response.body() == null || TextUtils.isEmpty(response.body().getStatusDesc()) ? "发送失败!" : response.body().getStatusDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                codeCanClick = true;
                showToast("发送失败!");
            }
        });
    }

    private void modifyPass() {
        String phone = binding.etvPhone.getText().toString().trim();
        // Checks run in the order phone, code, password, agreement, and the first failure stops
        // with its own message.
        if (!isMobilPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(binding.etvCode.getText().toString().trim())) {
            showToast("验证码不能为空!");
            return;
        }
        if (TextUtils.isEmpty(binding.etvPwd.getText().toString().trim())) {
            showToast("密码不能为空!");
            return;
        }
        if (!isAgreePrivate) {
            showToast("请先同意隐私协议!");
            return;
        }
        ModifyPwd modifyPwd = new ModifyPwd();
        modifyPwd.phone = phone;
        modifyPwd.code = binding.etvCode.getText().toString().trim();
        // The emptiness check above trims, but the password sent is the untrimmed text, so leading
        // or trailing spaces stay part of it.
        modifyPwd.password = binding.etvPwd.getText().toString();
        showTextLoading("请求中");
        NetWorkUtils.getOldMapService().modifyPass(ImeiUtils.getIMEIDeviceId(this), modifyPwd).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                dismissLoading();
                if (response.body() != null && response.body().getStatus() == 200) {
                    showToast("修改成功!");
                    finish();
                } else {
                    // Server rejections appear in the inline error text instead of a toast, and
                    // the screen stays open for another try.
                    binding.tvError.setText(response.body() == null || TextUtils.isEmpty(response.body().getStatusDesc()) ? "修改失败!" : response.body().getStatusDesc());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                dismissLoading();
                showToast("请检查网络！");
            }
        });
    }

    /**
     * 判断手机号是否有效
     */
    private boolean isMobilPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号不能为空!");
            return false;
        }
        // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more, so a
        // number whose second digit is 2 fails.
        boolean isOK = Pattern.compile("^[1][3456789][0-9]{9}$").matcher(phoneNumber).matches();
        if (!isOK) {
            showToast("手机号格式错误!");
        }
        return isOK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so mTick never runs against this activity after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}

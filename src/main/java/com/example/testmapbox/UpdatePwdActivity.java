/*
 * Screen where the user sets a new password with an SMS verification code sent to the phone number
 * fetched for their account. onCreate runs accountInfo, which writes that phone into tvPhone. The
 * send-code button passes tvPhone's text to requestCode, which checks the number and, after a
 * successful send, starts a one-second countdown on mHandler. The submit button runs modifyPass,
 * which checks both password entries and the code before posting the change and closing on
 * success. requestCode, its callbacks and the handler share codeCanClick and time.
 */
package com.example.testmapbox;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityUpdatePwdBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.bean.AccountInfo;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePwdActivity extends BaseActivity {

    private ActivityUpdatePwdBinding mBinding;

    private boolean isShowPwd;
    /**
     * Seconds left in the resend countdown. It is decremented before it is shown, so the first
     * tick displays 59, and it is reset to 60 when it reaches 0.
     */
    private int time = 60;
    /**
     * Guards requestCode against repeat taps. It is cleared when a request starts and set again on
     * an invalid number, a failed send, or the end of the countdown.
     */
    private boolean codeCanClick = true;
    /**
     * The what-value that tags countdown tick messages.
     */
    private static final int YZM_TiME = 0x1111;
    /**
     * Bound to the main looper so each tick can update the button directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == YZM_TiME) {
                time--;
                mBinding.btnSendCode.setText("重新发送(" + time + ")");
                mBinding.btnSendCode.setBackgroundResource(R.drawable.login_un_send_code_bg);
                // While time stays positive the tick schedules itself again 1000 ms later. At 0 it
                // restores the sendable background, re-enables sending and resets time for the
                // next send.
                if (time > 0) {
                    mHandler.sendEmptyMessageDelayed(YZM_TiME, 1000);
                } else {
                    mBinding.btnSendCode.setBackgroundResource(R.drawable.login_send_code_bg);
                    codeCanClick = true;
                    time = 60;
                    mBinding.btnSendCode.setText("重新发送");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUpdatePwdBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPass();
            }
        });
        mBinding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode(mBinding.tvPhone.getText().toString());
            }
        });
        // requestCode and modifyPass both read the phone from tvPhone, so they rely on this call
        // having filled it.
        accountInfo();
    }

    private void requestCode(String phone){
        if (!codeCanClick) {
            return;
        }
        // Cleared before validation, so a second tap while the request is in flight returns at the
        // first check.
        codeCanClick = false;
        SendCodeParams params = new SendCodeParams();
        // isMobilPhone shows its own toast for each rejection, so the else branch only re-enables
        // the button.
        if (isMobilPhone(phone)) {
            params.phone = phone;
            params.type = "1";
            NetWorkUtils.getOldMapService().sendCode(ImeiUtils.getIMEIDeviceId(this), params)
                    .enqueue(new Callback<BaseResponse<String>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                            // Retrofit gives a null body for a non-2xx HTTP response, so that case
                            // is treated as a failed send.
                            if (response.body() == null) {
                                codeCanClick = true;
                                Toast.makeText(UpdatePwdActivity.this, "发送失败!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Success is the status field inside the body, not the HTTP code. Any
                            // other status re-enables the button and shows statusDesc when it is
                            // present.
                            if (response.body().getStatus() == 200) {
                                // stays unclickable until the countdown ends
                                mHandler.sendEmptyMessage(YZM_TiME);
                                Toast.makeText(UpdatePwdActivity.this, "发送成功!", Toast.LENGTH_SHORT).show();
                            } else {
                                codeCanClick = true;
                                if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                                    Toast.makeText(UpdatePwdActivity.this, "发送失败!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(UpdatePwdActivity.this, response.body().getStatusDesc(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                            // A network or parse failure re-enables sending without starting the
                            // countdown.
                            codeCanClick = true;
                            Toast.makeText(UpdatePwdActivity.this, "发送失败!", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            codeCanClick = true;
        }
    }

    /**
     * Sends the stored user id together with the device id and token. Only a body code of 200 with
     * non-null data writes data.phone into tvPhone; a null body or a failure leaves tvPhone as it
     * was.
     */
    private void accountInfo () {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService().accountInfo(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), map)
                .enqueue(new Callback<BaseNewResponse<AccountInfo>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<AccountInfo>> call, Response<BaseNewResponse<AccountInfo>> response) {
                        if (response.body() == null) {
                            return;
                        }
                        // This service reports success in the code field, while the old map
                        // service used for sending codes and changing passwords reports it through
                        // getStatus.
                        if (response.body().code == 200) {
                            if (response.body().data != null) {
                                mBinding.tvPhone.setText(response.body().data.phone);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<AccountInfo>> call, Throwable t) {

                    }
                });
    }

    private void modifyPass() {
        ModifyPwd modifyPwd = new ModifyPwd();
        modifyPwd.phone = mBinding.tvPhone.getText().toString().trim();
        // Emptiness is checked on trimmed text, so an entry of only spaces counts as empty.
        if (TextUtils.isEmpty(mBinding.etvPwd1.getText().toString().trim()) ||
                TextUtils.isEmpty(mBinding.etvPwd2.getText().toString().trim())) {
            Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison uses the untrimmed text, so "abc" and "abc " differ, and the untrimmed
        // first entry is the password that gets sent.
        if (!TextUtils.equals(mBinding.etvPwd1.getText().toString(),
                mBinding.etvPwd2.getText().toString())) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        modifyPwd.password = mBinding.etvPwd1.getText().toString();
        // The code is checked only after both password checks pass, so password errors are shown
        // first.
        if (TextUtils.isEmpty(mBinding.etvCode.getText().toString().trim())) {
            Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        modifyPwd.code = mBinding.etvCode.getText().toString();
        // Both callbacks dismiss this loading indicator before they report a result.
        showTextLoading("请求中");
        NetWorkUtils.getOldMapService().modifyPass(ImeiUtils.getIMEIDeviceId(this), modifyPwd)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        dismissLoading();
                        if (response.body() == null) {
                            Toast.makeText(UpdatePwdActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only a body status of 200 closes the screen. Otherwise the user stays
                        // here and sees statusDesc, or a generic message when statusDesc is empty.
                        if (response.body().getStatus() == 200) {
                            Toast.makeText(UpdatePwdActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                                Toast.makeText(UpdatePwdActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UpdatePwdActivity.this, response.body().getStatusDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        dismissLoading();
                        Toast.makeText(UpdatePwdActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 判断手机号是否有效
     */
    private boolean isMobilPhone(String phoneNumber) {
        // Each failed check shows its own toast and returns false, so callers need not report why
        // the number was rejected.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The length is checked before the pattern so a wrong length gets its own message, even
        // though the pattern also requires 11 digits.
        if (phoneNumber.length() != 11) {
            Toast.makeText(this, "手机号格式错误!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A leading 1, a second digit from 3 to 9, then nine digits: "13812345678" matches, while
        // "12812345678" fails on its second digit.
        String telRegex = "^[1][3456789][0-9]{9}$";
        boolean isOK = Pattern.compile(telRegex).matcher(phoneNumber).matches();
        if (!isOK) {
            Toast.makeText(this, "手机号有误!", Toast.LENGTH_SHORT).show();
        }
        return isOK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none runs against this activity's views after it is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

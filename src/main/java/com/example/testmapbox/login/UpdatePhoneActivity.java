/*
 * Lets a signed-in user move the account to a new mobile number. On start it fetches account info
 * and shows the current number in tvPhone. The send-code button requests an SMS code for the
 * number in etvPhone, and the confirm button submits that number with the code. A main-looper
 * Handler runs a countdown that, together with codeCanClick, blocks a new code request until the
 * previous one fails or its countdown ends. On success the old number is replaced in the login
 * history, the session is logged out and MainActivity is opened.
 */
package com.example.testmapbox.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityUpdatePhoneBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ModifyPhone;
import com.example.testmapbox.SendCodeParams;
import com.example.testmapbox.SharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.bean.AccountInfo;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePhoneActivity extends BaseActivity {
    private ActivityUpdatePhoneBinding mBinding;
    private static final int YZM_TiME = 0X1111;
    /**
     * Seconds left in the countdown; it is decremented before display, so the first tick shows 59,
     * and it is reset to 60 when it reaches 0.
     */
    private int time = 60;
    /**
     * Guards the send-code button: false from the moment a request starts until a failure path or
     * the end of the countdown sets it back to true.
     */
    private boolean codeCanClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUpdatePhoneBinding.inflate(getLayoutInflater());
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
                changePhone();
            }
        });
        mBinding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode(mBinding.etvPhone.getText().toString());
            }
        });
        // Fetched once here. changePhone later reads tvPhone back as the old number.
        accountInfo();
    }

    /**
     * Validates the number, then asks the old map service to send a code using the device id and
     * saved token; the type field is fixed to "6" here.
     */
    private void requestCode(String phone){
        if (!codeCanClick) {
            return ;
        }
        // Cleared before validation and the network call so repeated taps return at the top while
        // a request is pending; every exit below that is not a success sets it back.
        codeCanClick = false;
        SendCodeParams codeParams = new SendCodeParams();
        if (isMobilPhone(phone)) {
            codeParams.phone = phone;
            codeParams.type = "6";
        } else {
            codeCanClick = true;
            return;
        }
        Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().sendCode(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this),
                codeParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // A missing body, for example on a non-2xx HTTP reply, counts as a failed send.
                if (response.body() == null) {
                    codeCanClick = true;
                    showToast("发送失败!");
                    return;
                }
                if (response.body().getStatus() == 200) {
                    // The countdown re-enables the button when it ends
                    mHandler.sendEmptyMessage(YZM_TiME);
                    showToast("发送成功!");
                }else {
                    codeCanClick = true;
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        showToast("发送失败!");
                    }else {
                        showToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                codeCanClick = true;
                showToast("发送失败!");
            }
        });
    }

    /**
     * Writes the stored user's phone into tvPhone. The loader is dismissed on every outcome, and
     * tvPhone keeps its layout text unless code is 200 with non-null data.
     */
    private void accountInfo(){
        showLoading();
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(this));
        Call<BaseNewResponse<AccountInfo>> call = NetWorkUtils.getMapService().accountInfo(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this),
                params);
        call.enqueue(new Callback<BaseNewResponse<AccountInfo>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<AccountInfo>> call, Response<BaseNewResponse<AccountInfo>> response) {
                if (response.body() == null) {
                    dismissLoading();
                    return;
                }
                dismissLoading();
                if (response.body().code == 200 && response.body().data != null) {
                    mBinding.tvPhone.setText(response.body().data.phone);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<AccountInfo>> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * Returns without a request when the new number fails isMobilPhone, which has already shown
     * the reason, or when the trimmed code is empty.
     */
    private void changePhone(){
        ModifyPhone modifyPhone = new ModifyPhone();
        // Captured before the call so the success callback replaces this exact old number in the
        // stored login history.
        String oldPh = mBinding.tvPhone.getText().toString().trim();

        final String newPh = mBinding.etvPhone.getText().toString().trim();
        if (isMobilPhone(newPh)) {
            modifyPhone.newPhone = newPh;
        }else {
            return;
        }
        if (TextUtils.isEmpty(mBinding.etvCode.getText().toString().trim())) {
            showToast("验证码不能为空!");
            return;
        }
        modifyPhone.code = mBinding.etvCode.getText().toString();

        showTextLoading("请求中");
        Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().changePhone(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this),
                modifyPhone);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The text loader is dismissed first in both callbacks, so it is gone before any
                // toast shows.
                dismissLoading();
                if (response.body() == null) {
                    showToast("修改失败!");
                    return;
                }
                // The history entry is updated before the logout call, then MainActivity is opened
                // and this screen finishes.
                if (response.body().getStatus() == 200) {
                    showToast("修改成功!");
                    LoginAccountHistoryStore.replacePhone(UpdatePhoneActivity.this, oldPh, newPh);
                    SharePreUtils.loginOut(UpdatePhoneActivity.this);
                    startActivity(new Intent(UpdatePhoneActivity.this, MainActivity.class));
                    finish();
                } else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        showToast("修改失败!");
                    }else {
                        showToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                dismissLoading();
                showToast("修改失败!");
            }
        });
    }

    /**
     * Runs on the main looper, so its view updates happen on the UI thread. Each tick decrements
     * time, shows it, and reschedules itself after 1000 ms; starting at 60, the tick that reaches
     * 0 comes about 59 seconds after the first and restores the button, re-enables sending and
     * resets time.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == YZM_TiME) {
                time--;
                mBinding.btnSendCode.setText("重新发送("+ time +")");
                mBinding.btnSendCode.setBackgroundResource(R.drawable.login_un_send_code_bg);
                if (time > 0) {
                    mHandler.sendEmptyMessageDelayed(YZM_TiME, 1000);
                }else {
                    mBinding.btnSendCode.setBackgroundResource(R.drawable.login_send_code_bg);
                    codeCanClick = true;
                    time = 60;
                    mBinding.btnSendCode.setText("重新发送");
                }
            }
        }
    };

    /**
     * Checks in order: empty, length not 11, then a leading 1, a second digit from 3 to 9 and nine
     * more digits, with a different toast for each failure. Example: 13912345678 passes;
     * 12912345678 fails only at the pattern.
     */
    private boolean isMobilPhone(String phone) {
        String regex = "^[1][3456789][0-9]{9}$";
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空!");
            return false;
        }
        if (phone.length() != 11){
            showToast("手机号格式错误!");
            return false;
        }

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        boolean isMatch = m.matches();
        if (!isMatch) {
            showToast("手机号有误!");
        }
        return isMatch;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run against this activity's views after it is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

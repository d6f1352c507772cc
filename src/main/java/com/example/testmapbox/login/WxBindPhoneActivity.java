/*
 * Completes a WeChat login by binding a phone number to the WeChat values passed in through
 * createIntent. onCreate closes the screen at once if either openId or accessToken is missing.
 * Otherwise the user requests an SMS code for the typed number, then submits the number, the code
 * and both WeChat values together. A countdown Handler and the codeCanClick flag throttle code
 * requests. A successful bind stores the returned token, role flag, activation data and privacy
 * consent, updates the login history, posts a LoginInEvent and opens MainActivity.
 */
package com.example.testmapbox.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityWxBindPhoneBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LoginInEvent;
import com.example.testmapbox.LoginResponse;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxBindPhoneActivity extends BaseActivity {
    private static final  int YZM_TiME = 0X1111;
    private int time = 60;
    private boolean codeCanClick = true;
    private ActivityWxBindPhoneBinding mBinding;
    private String openId;
    private String accessToken;
    /**
     * Extra keys shared by createIntent and onCreate; both must use the same names for the values
     * to arrive.
     */
    private static final String EXTRA_OPEN_ID = "openId";
    private static final String EXTRA_ACCESS_TOKEN = "accessToken";

    /**
     * Builds an intent that carries the two WeChat values under the extra keys onCreate reads; a
     * null or empty value makes the screen finish immediately.
     */
    public static Intent createIntent(Context from, String openId, String accessToken) {
        Intent intent = new Intent(from, WxBindPhoneActivity.class);
        intent.putExtra(EXTRA_OPEN_ID, openId);
        intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityWxBindPhoneBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        openId = getIntent().getStringExtra(EXTRA_OPEN_ID);
        accessToken = getIntent().getStringExtra(EXTRA_ACCESS_TOKEN);
        // Without both values the bind request cannot be formed, so the screen exits before any
        // listener is set, and the return stops the rest of onCreate after finish().
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
            showCenterToast("微信授权信息已失效，请重新登录");
            finish();
            return;
        }

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
        mBinding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode(mBinding.etvPhone.getText().toString());
            }
        });
    }

    /**
     * Throttles requests the same way as the update-phone screen, but the code comes from
     * sendAccountLogCode, and only the device id and phone are sent, with no saved token.
     */
    private void requestCode(String phone){
        if (!codeCanClick) {
            return ;
        }
        // Set before validation so taps during a pending request are ignored; each failure path
        // resets it.
        codeCanClick = false;
        HashMap<String,String> params = new HashMap<>();
        if (isMobilPhone(phone)) {
            params.put("phone", phone);
        }else {
            codeCanClick = true;
            return;
        }
        Call<BaseResponse<String>> call = NetWorkUtils.getOldMapService().sendAccountLogCode(ImeiUtils.getIMEIDeviceId(this),
                params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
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
     * Sends phone, trimmed code, openId and accessToken to wxAndPhone. It returns early, with a
     * toast, when the number is invalid or the code is empty.
     */
    private void bindPhone(){
        HashMap<String,String> params = new HashMap<>();
        String phone = mBinding.etvPhone.getText().toString().trim();
        if (isMobilPhone(phone)) {
            params.put("phone", phone);
        }else {
            return;
        }
        if (TextUtils.isEmpty(mBinding.etvCode.getText().toString().trim())) {
            showToast("验证码不能为空!");
            return;
        }
        params.put("code", mBinding.etvCode.getText().toString().trim());
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        showTextLoading("请求中");
        Call<BaseResponse<LoginResponse>> call = NetWorkUtils.getOldMapService().wxAndPhone(ImeiUtils.getIMEIDeviceId(this), params);
        call.enqueue(new Callback<BaseResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginResponse>> call, Response<BaseResponse<LoginResponse>> response) {
                dismissLoading();
                if (response.body() == null) {
                    showCenterToast("登录失败!");
                    return;
                }
                // A 200 status alone is not enough: the login data must be present, because the
                // token, roles and activation values are read from it.
                if (response.body().getStatus() == 200 && response.body().getData() != null) {
                    LoginAccountHistoryStore.recordPhoneLogin(WxBindPhoneActivity.this, phone, "wechat");
                    saveToken(response.body().getData().getToken());
                    // isManager is true for any role other than "visitor". A null roles value also
                    // counts as non-visitor, because TextUtils.equals(null, "visitor") is false,
                    // so its activation data is saved too.
                    saveRole(!TextUtils.equals(response.body().getData().getRoles(), "visitor"));
                    if (TextUtils.equals(response.body().getData().getRoles(), "visitor")) {
                        MapSharePreUtils.clearLoginActivation(WxBindPhoneActivity.this);
                    } else {
                        // Non-visitor accounts keep the returned activation code and time; a
                        // visitor login clears any earlier activation instead.
                        MapSharePreUtils.saveLoginActivation(WxBindPhoneActivity.this,
                                response.body().getData().getCode(),
                                response.body().getData().getCodeTime());
                    }
                    saveAgreePrivate(true);
                    // Reads the VIP flag back from MapSharePreUtils after the token and activation
                    // writes above, then copies it onto the active history account.
                    LoginAccountHistoryStore.updateActiveAccountVip(WxBindPhoneActivity.this, MapSharePreUtils.isVip(WxBindPhoneActivity.this));
                    // Lets any EventBus subscribers react to the new login before MainActivity
                    // opens and this screen closes.
                    EventBus.getDefault().post(new LoginInEvent());
                    showCenterToast("登录成功!");
                    Intent intent = new Intent(WxBindPhoneActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        showCenterToast("登录失败!");
                    }else {
                        showCenterToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginResponse>> call, Throwable t) {
                // A failed call has no body to read a message from, so a fixed network hint is
                // shown.
                showCenterToast("请检查网络！");
                dismissLoading();
            }
        });
    }

    /**
     * Works like the update-phone countdown. Each 1000 ms tick decrements time and shows it; the
     * tick that reaches 0 restores the button, re-enables sending and resets time to 60.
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
     * Validates in three steps with a separate toast for each: empty, not 11 characters, then a 1,
     * a digit from 3 to 9 and nine more digits. Example: 15800001111 passes; a 10-digit entry
     * stops at the length check.
     */
    private boolean isMobilPhone(String phone){
        String regex = "^[1][3-9][0-9]{9}$";
        if (TextUtils.isEmpty(phone)){
            Toast.makeText(this,"手机号不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }

        if (phone.length() != 11){
            Toast.makeText(this,"手机号格式错误!",Toast.LENGTH_SHORT).show();
            return false;
        }

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        boolean isMatch = m.matches();
        if (!isMatch) {
            Toast.makeText(this,"手机号有误!",Toast.LENGTH_SHORT).show();
        }
        return isMatch;
    }

    /**
     * Long, centered toast used for authorization and login results. A toast is not tied to this
     * window, so the one shown before finish() in onCreate stays visible.
     */
    private void showCenterToast(String msg) {
        Toast toast = Toast.makeText(WxBindPhoneActivity.this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so none touch the binding after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The three save methods each open their own editor and call apply(), which updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    private void saveToken(String token){
        SharedPreferences sharedPreferences = getSharedPreferences("token",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("access_token", token);
        editor.apply();
    }

    private void saveRole(boolean yes){
        SharedPreferences sharedPreferences = getSharedPreferences("login_info",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isManager", yes);
        editor.apply();
    }

    private void saveAgreePrivate(boolean yes){
        SharedPreferences sharedPreferences = getSharedPreferences("login_info",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isAgreePrivate", yes);
        editor.apply();
    }
}

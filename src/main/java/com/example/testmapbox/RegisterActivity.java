/*
 * A registration screen where the user enters a phone number, requests an SMS code, sets a
 * password and must tick the privacy icon before submitting. Submitting calls the active endpoint.
 * On status 200 the callback sets isLoginModel to true and calls login again, which sends the same
 * phone and password to the login endpoint. A successful login stores the token, role, activation
 * data and consent, posts LoginInEvent and opens MainActivity. Sending a code is guarded by
 * codeCanClick and then by a 60-second countdown driven by mHandler on the main looper.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityRegisterNewBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.login.LoginAccountHistoryStore;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
    /**
     * Toggled by the eye icon; true shows the password as readable text.
     */
    private boolean isShowPwd;
    /**
     * Starts false, so submitting is refused until the privacy icon is tapped; each tap flips it.
     */
    private boolean isAgreePrivate;

    private ActivityRegisterNewBinding binding;
    /**
     * Chooses the branch in login: false registers and true logs in. The register button resets it
     * to false, and only a successful registration sets it to true.
     */
    private boolean isLoginModel = false;
    /**
     * Seconds left in the resend countdown; it is reset to 60 when it reaches zero.
     */
    private int time = 60;
    /**
     * Blocks repeat code requests. It is cleared when a request starts and set again on rejection,
     * on failure, or when the countdown ends.
     */
    private   boolean codeCanClick = true;
    private static final int YZM_TiME = 0x1111;
    /**
     * The password field's input type from the layout, kept so that hiding the password restores
     * it.
     */
    private int mInputType;

    /**
     * Bound to the main looper so each tick can update the button directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == YZM_TiME){
                // The count is decremented before it is shown, so the first tick reads 59. Ticks
                // repeat each second while time is above zero. When it hits 0 the else branch
                // re-enables the button, so the label runs from 59 down to 0 and then returns to
                // the plain resend text.
                time--;
                binding.btnSendCode.setText("重新发送(" + time + ")");
                binding.btnSendCode.setBackgroundResource(R.drawable.login_un_send_code_bg);
                if(time > 0){
                    mHandler.sendEmptyMessageDelayed(YZM_TiME,1000);
                }else{
                    binding.btnSendCode.setBackgroundResource(R.drawable.login_send_code_bg);
                    codeCanClick = true;
                    time = 60;
                    binding.btnSendCode.setText("重新发送");
                }

            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Read right after inflation so it holds the layout's own type before any toggling.
        mInputType = binding.etvPwd.getInputType();
        binding.ivPasswordShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPwd = !isShowPwd;
                binding.etvPwd.setInputType(isShowPwd ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : mInputType);
                binding.etvPwd.setSelection(binding.etvPwd.getText().length());
                binding. ivPasswordShow.setBackgroundResource(isShowPwd ? R.mipmap.ic_passwor_open : R.mipmap.ic_passwor_close);


            }
        });
        binding.ivPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreePrivate = !isAgreePrivate;
                binding.ivPrivate.setImageResource(isAgreePrivate ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode(binding.etvPhone.getText().toString());

            }
        });

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press on the button always starts with registration; the login step runs only
                // after the server accepts it.
                isLoginModel = false;
                login();
            }
        });
        binding.tvXyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this,XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://map.example/showFile/agreement.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });

        binding.tvXyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this,XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://map.example/showFile/yinsi.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        });
    }

    private void login() {
        // Checked in both branches, including the automatic login that follows registration.
        if(!isAgreePrivate){
            showCenterToast("请先同意隐私协议!");
            return;
        }
        // The login branch is reached only from the registration success callback, which sets
        // isLoginModel first.
        if(isLoginModel){
            LoginParams loginParams = new LoginParams();
        final String loginPhone = binding.etvPhone.getText().toString().trim();
        // isMobilPhone shows its own toast, so a bad number returns here quietly.
        if(!isMobilPhone(loginPhone)){
            return;
        }
        loginParams.setPhone(loginPhone);
        String loginPwd = binding.etvPwd.getText().toString().trim();
        if(TextUtils.isEmpty(loginPwd)){
            showCenterToast("密码不能为空!");
            return;
        }
        // The password is sent trimmed, the same way registration stores it.
        loginParams.setPassword(loginPwd);
        // Retrofit on Android delivers this callback on the main thread, so it can update views
        // and show toasts directly.
        NetWorkUtils.getOldMapService().login(ImeiUtils.getIMEIDeviceId(this), loginParams).enqueue(new Callback<BaseResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginResponse>> call, Response<BaseResponse<LoginResponse>> response) {
                dismissLoading();
                    if(response.body() == null){
                        showCenterToast("登录失败!");
                        return;
                    }
                    // Success needs both status 200 and a data payload; anything else goes to the
                    // else branch.
                    if(response.body().getStatus() == 200 && response.body().getData() != null){
                        LoginAccountHistoryStore.recordPhoneLogin(RegisterActivity.this, loginPhone, "password");
                        saveToken(response.body().getData().getToken());
                        // Any role other than "visitor" is stored as manager and keeps the
                        // returned activation code and time; a visitor login clears the stored
                        // activation instead.
                        saveRole(!TextUtils.equals(response.body().getData().getRoles(), "visitor"));
                        if (TextUtils.equals(response.body().getData().getRoles(), "visitor")) {
                            MapSharePreUtils.clearLoginActivation(RegisterActivity.this);
                        } else {
                            MapSharePreUtils.saveLoginActivation(
                                    RegisterActivity.this,
                                    response.body().getData().getCode(),
                                    response.body().getData().getCodeTime()
                            );
                        }
                        // Consent is saved only after a successful login, not when the icon is
                        // ticked.
                        saveAgreePrivate(true);
                        LoginAccountHistoryStore.updateActiveAccountVip(RegisterActivity.this, MapSharePreUtils.isVip(RegisterActivity.this));
                        // Subscribers receive the login event before MainActivity is started and
                        // this screen finishes.
                        EventBus.getDefault().post(new LoginInEvent());
                        showCenterToast("登录成功!");
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        // A toast is shown only when the server gives no status description.
                        if(TextUtils.isEmpty(response.body().getStatusDesc())){
                            showCenterToast("登录失败!");
                        }
                    }

            }

            @Override
            public void onFailure(Call<BaseResponse<LoginResponse>> call, Throwable t) {
                showCenterToast("请检查网络！");
                dismissLoading();
            }
        });

        }else{
            // The registration branch trims and checks each field in the order phone, code,
            // password, and stops at the first failure.
            ActiveParams params = new ActiveParams();
            if(isMobilPhone(binding.etvPhone.getText().toString().trim())){
                params.phone = binding.etvPhone.getText().toString().trim();
            }else{
                return;
            }

            if(TextUtils.isEmpty(binding.etvCode.getText().toString().trim())){
                showCenterToast("验证码不能为空!");
                return;
            }
            params.code = binding.etvCode.getText().toString().trim();

            if(TextUtils.isEmpty(binding.etvPwd.getText().toString().trim())){
                showCenterToast("密码不能为空!");
                return;
            }
            params.password = binding.etvPwd.getText().toString().trim();
            // The loading indicator is dismissed in both callbacks below. After success, the login
            // branch calls dismissLoading again when its own reply arrives.
            showTextLoading("注册中");
            NetWorkUtils.getOldMapService().active(ImeiUtils.getIMEIDeviceId(this), params).enqueue(new Callback<BaseResponse<Object>>() {
                @Override
                public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                    dismissLoading();
                    if(response.body() == null){
                        showCenterToast("注册失败!");
                        return;
                    }
                    if(response.body().getStatus() == 200){
                        showCenterToast("注册成功!");
                        // Switching the mode before calling login reuses the phone and password
                        // still in the fields, so the user is logged in without another tap.
                        isLoginModel = true;
                        login();
                    }else{
                        if(TextUtils.isEmpty(response.body().getStatusDesc())){
                            showCenterToast("注册失败!");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                    showCenterToast("请检查网络！");
                    dismissLoading();
                }

            });
        }

    }

    private void showCenterToast(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void requestCode(String phone) {
        // A tap is ignored while a request is pending or the countdown runs.
        if(!codeCanClick) return;
        // The flag is cleared before validation so a quick second tap cannot send twice. It is set
        // back if the number is rejected.
        codeCanClick = false;

        SendCodeParams sendCodeParams = new SendCodeParams();
        if(isMobilPhone(phone)){
            sendCodeParams.phone = phone;
            sendCodeParams.type = "0";
        }else{
            codeCanClick = true;
            return;
        }

        // Every failure path sets codeCanClick back to true so the user can retry; only status 200
        // starts the countdown.
        NetWorkUtils.getOldMapService().sendCode(ImeiUtils.getIMEIDeviceId(this), sendCodeParams).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(response.body() == null){
                    codeCanClick = true;
                    showCenterToast("发送失败!");
                    return;
                }
                if(response.body().getStatus() == 200){
                    codeCanClick = false;
                    // Starts the countdown at once; the handler then re-posts itself every second.
                    mHandler.sendEmptyMessage(YZM_TiME);
                    showCenterToast("发送成功!");
                }else{
                    codeCanClick = true;
                    if(TextUtils.isEmpty(response.body().getStatusDesc())){
                        showCenterToast("发送失败!");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                codeCanClick = true;
                showCenterToast("发送失败!");
            }
        });
    }
    /**
     * The token goes to its own "token" preferences file under access_token, separate from the
     * other values kept in "login_info".
     */
    private void saveToken(String token) {
        SharedPreferences username = getSharedPreferences("token", MODE_PRIVATE);
        SharedPreferences.Editor edit = username.edit();
        edit.putString("access_token", token);
        edit.apply();
    }

    /**
     * The caller passes true for any role other than visitor.
     */
    private void saveRole(boolean isManager) {
        SharedPreferences sp = getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isManager", isManager);
        edit.apply();
    }

    private void savePhoneAndPwd(String phone,String pwd) {
        SharedPreferences sp = getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("phone",phone);
        edit.putString("pwd",pwd);
        edit.apply();
    }

    private void saveAgreePrivate(boolean isTrue) {
        SharedPreferences sp = getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isAgreePrivate",isTrue);
        edit.apply();
    }

    private static void saveUUID(Context context, String uuid) {
        SharedPreferences sp = context.getSharedPreferences("login_info", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("device_uuid_save", uuid);
        edit.apply();
    }

    /**
     * Reads the value saveUUID writes and returns an empty string when none was stored.
     */
    private static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_info", MODE_PRIVATE);
        return  sp.getString("device_uuid_save","");
    }

    /**
     * Validates the number and shows its own toast on each failure, so callers only need to return
     * on false. For example, "13800138000" passes. "17012345678" fails on the prefix check before
     * length is tested. "12345678901" has 11 digits but fails the pattern because its second digit
     * is 2.
     */
    private boolean isMobilPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this,"手机号不能为空!" ,Toast.LENGTH_SHORT).show();
            return false;
        }
        //去除虚拟运营商号段
        if(phone.startsWith("170") || phone.startsWith("171") || phone.startsWith("162")){
            Toast.makeText(this,"该号段暂不支持注册!" ,Toast.LENGTH_SHORT).show();
            return false;
        }
        
        //检查手机号是否符合规则
        //1.长度规则
        if(phone.length() != 11){
            Toast.makeText(this,"手机号格式错误!" ,Toast.LENGTH_SHORT).show();
            return false;
        }
        //2.只能是"13","14","15","16","17","18","19"开头
        Pattern p = Pattern.compile("^[1][3456789][0-9]{9}$"); // 验证手机号
        Matcher m = p.matcher(phone);
        if(!m.matches()){
            Toast.makeText(this,"手机号有误!" ,Toast.LENGTH_SHORT).show();
        }
        // matches is evaluated again on the same matcher and gives the same result as the check
        // above.
        return m.matches();
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none of them updates the binding after the activity is
        // destroyed.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

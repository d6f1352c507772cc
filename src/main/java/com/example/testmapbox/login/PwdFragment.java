/*
 * Runs the phone-and-password login screen. It checks the phone and password, sends them with a
 * device id through NetWorkUtils, and on success stores the token, role and activation data,
 * records the login history, posts LoginInEvent, opens MainActivity and finishes the host
 * activity. Both password login and the WxLoginHelper authorization are blocked until the privacy
 * agreement is accepted; otherwise ShowPriUrlDialog is shown, and pendingWeChatLogin records which
 * action agreePriUrl should resume. pendingPhone keeps the phone number while no view exists, and
 * setPhone, getPhone, onViewCreated and onDestroyView keep it in step with the input field.
 */
package com.example.testmapbox.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentPwdBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ForgetPwdActivity;
import com.example.testmapbox.LoginInEvent;
import com.example.testmapbox.LoginParams;
import com.example.testmapbox.LoginResponse;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.RegisterActivity;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.utils.DeviceIdUtil;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PwdFragment extends BaseFragment implements WxLoginHelper.WxLoginCallBack, ShowPriUrlDialog.IAgreePriUrlCallBack {

    private FragmentPwdBinding binding;
    /**
     * Held so onDestroyView can cancel a request still in flight.
     */
    private Call<BaseResponse<LoginResponse>> loginCall;
    /**
     * isAgreePrivate starts false for each fragment instance; in this class it changes only
     * through the checkbox toggle and agreePriUrl.
     */
    private boolean isAgreePrivate,isShowPwd;
    /**
     * Input type the password field had before any toggling, restored when the password is hidden
     * again.
     */
    private int mInputType;
    /**
     * Never null, because setPhone turns null into an empty string.
     */
    private String pendingPhone = "";
    /**
     * True only when the agreement dialog was opened from the authorization button, so agreeing
     * resumes authorization instead of password login.
     */
    private boolean pendingWeChatLogin;
    /**
     * Created on first use in requestWeChatAuthorization and reused after that.
     */
    private WxLoginHelper mWxLoginHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPwdBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Puts back a phone set before the view existed or saved by onDestroyView; binding is
        // non-null here, so setPhone writes it into the field.
        setPhone(pendingPhone);
        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });

        binding.tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), ForgetPwdActivity.class));
            }
        });

        // Read before the toggle listener exists, so it is always the layout's own type.
        mInputType = binding.etvCode.getInputType();
        binding.ivPasswordShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowPwd = ! isShowPwd;
                binding.etvCode.setInputType(isShowPwd ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD):mInputType);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                binding.etvCode.setSelection(binding.etvCode.getText().length());
                binding.ivPasswordShow.setBackgroundResource(isShowPwd ? R.mipmap.ic_passwor_open : R.mipmap.ic_passwor_close);
            }
        });

        binding.tvXyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XyWebViewActivity.class);
                intent.putExtra("xy_url","https://map.example/showFile/agreement.html");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });
        binding.tvXyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), XyWebViewActivity.class);
                intent.putExtra("xy_url","https://map.example/showFile/yinsi.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        });

        binding.ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAgreePrivate) {
                    // Marks the requested action so that accepting the dialog continues with
                    // authorization.
                    pendingWeChatLogin = true;
                    new ShowPriUrlDialog(getActivity(),PwdFragment.this).show();
                    return;
                }
                requestWeChatAuthorization();
            }
        });

        binding.ivPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling only changes the flag and icon; it does not start any login.
                isAgreePrivate = !isAgreePrivate;
                binding.ivPrivate.setImageResource(isAgreePrivate ? R.mipmap.ic_pay_select:R.drawable.circle_vip_select_bg);
            }
        });
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

    }

    private void login() {
        if (!isAgreePrivate) {
            // Cleared so that accepting the dialog runs login() again rather than authorization.
            pendingWeChatLogin = false;
            new ShowPriUrlDialog(getActivity(),PwdFragment.this).show();
            return;
        }
        LoginParams loginParams = new LoginParams();
        String mobilPhone = binding.etvPhone.getText().toString().trim();
        // isMobilPhone has already shown its own toast when it fails, so the method returns
        // silently.
        if(isMobilPhone(mobilPhone)){
            loginParams.setPhone(mobilPhone);
        }else {
            return;
        }
        // Whitespace-only input is rejected, but a non-empty password is sent as typed, without
        // trimming.
        if (TextUtils.isEmpty(binding.etvCode.getText().toString().trim())) {
            showCenterToast("密码不能为空!");
            return;
        }else{
            loginParams.setPassword(binding.etvCode.getText().toString());
        }
        showTextLoading("登录中");
        // The first argument is the id from getIMEIDeviceId, which stays the same across calls
        // once it is stored.
        loginCall = NetWorkUtils.getOldMapService().login(getIMEIDeviceId(getActivity()), loginParams);
        loginCall.enqueue(new Callback<BaseResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginResponse>> call, Response<BaseResponse<LoginResponse>> response) {
                // The reply can arrive after onDestroyView has set binding to null; the method
                // then returns without touching the UI.
                if(!isAdded()||binding == null){
                    return;
                }
                PwdFragment.this.dismissLoading();
                if(response.body() == null){
                    showCenterToast("登录失败!");
                    return;
                }
                // Success needs both status 200 and a data object; any other reply shows
                // statusDesc, or a generic failure message when statusDesc is empty.
                if (response.body().getStatus() == 200 && response.body().getData() != null) {
                    saveToken(response.body().getData().getToken());
                    // Any role other than "visitor", including a null role, is saved as true.
                    saveRole(!TextUtils.equals(response.body().getData().getRoles(), "visitor"));
                    // Visitors have their stored activation cleared; other roles store the
                    // returned code and codeTime.
                    if (TextUtils.equals(response.body().getData().getRoles(), "visitor")) {
                        MapSharePreUtils.clearLoginActivation(getActivity());
                    } else {
                        MapSharePreUtils.saveLoginActivation(getActivity(), response.body().getData().getCode(), response.body().getData().getCodeTime());
                    }
                    // The phone is recorded with the method "password", and then the active
                    // account's vip flag is updated from MapSharePreUtils.isVip.
                    LoginAccountHistoryStore.recordPhoneLogin(getActivity(), mobilPhone, "password");
                    saveAgreePrivate(true);
                    LoginAccountHistoryStore.updateActiveAccountVip(getActivity(), MapSharePreUtils.isVip(getActivity()));
                    EventBus.getDefault().post(new LoginInEvent());
                    showCenterToast("登录成功!");
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    // Finishing the host activity takes the login screen off the back stack.
                    getActivity().finish();
                }else {
                    if(TextUtils.isEmpty(response.body().getStatusDesc())){
                        showCenterToast("登录失败!");
                    }else {
                        showCenterToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginResponse>> call, Throwable t) {
                if(!isAdded()||binding == null){
                    return;
                }
                if(call.isCanceled()){
                    return;
                }
                PwdFragment.this.dismissLoading();
                showCenterToast("请检查网络！");
            }
        });
    }

    /**
     * Shows a long toast centered on the screen; the login result messages use this rather than
     * showToast.
     */
    private void showCenterToast(String msg) {
        Toast mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * Checks run in order: empty, then length 11, then the pattern, and each failure shows its own
     * toast. For example, "12345678901" passes the length check but fails the pattern because its
     * second digit is 2.
     */
    private boolean isMobilPhone(String mobiles) {
        if(TextUtils.isEmpty(mobiles)){
            showToast("手机号不能为空!");
            return false;
        }
        // The length is checked before the regex, so input of the wrong length gets the format
        // message rather than the invalid-number message.
        if(mobiles.length()!=11){
            showToast("手机号格式错误!");
            return false;
        }
        String telRegex = "^[1][3456789][0-9]{9}$";// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9，"[0-9]{9}"代表后面是可以是0～9的数字，有9位。
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        boolean rs = m.matches();
        if (!rs) {
            showToast("手机号有误!");
        }
        return rs;
    }

    /**
     * 获得设备id：优先使用已保存的id，否则取DeviceIdUtil生成的id，仍为空时随机生成UUID并保存
     */
    public static String getIMEIDeviceId(Context context) {
        String deviceId = getUUID(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtil.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            // The id is saved even when it comes from DeviceIdUtil, so later calls return the
            // stored value and do not call DeviceIdUtil again.
            saveUUID(context, deviceId);
        }
        return deviceId;
    }

    private static void saveUUID(Context context, String deviceId) {
        // Uses the same preferences file and key that getUUID reads; apply writes to disk in the
        // background, but later reads in this process already see the new value.
        SharedPreferences.Editor preferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit();
        preferences.putString("device_uuid_save", deviceId);
        preferences.apply();
    }

    private static String getUUID(Context context) {
        // The empty default makes a missing id count as empty in getIMEIDeviceId.
        return context.getSharedPreferences("login_info", Context.MODE_PRIVATE)
                .getString("device_uuid_save", "");
    }



    /**
     * Returns true only when the helper exists and reports isGetAuthing; in that case it passes
     * the code to the helper and ends it. Otherwise the code is not used and false is returned.
     */
    public boolean doWxLogin(String code){
        if(mWxLoginHelper !=null){
            if(mWxLoginHelper.isGetAuthing()){
                mWxLoginHelper.doWxLogin(code);
                mWxLoginHelper.end();
                return true;
            }
        }
        return false;
    }

    public void endWeChatLogin() {
        // Does nothing if authorization was never started.
        if (mWxLoginHelper != null) {
            mWxLoginHelper.end();
        }
    }

    @Override
    public void wxLoginResult(final BaseResponse<LoginResponse> response, final String openId, final String unionId) {
        // The helper may report back after the view is gone.
        if(!isAdded()||binding == null){
            return;
        }
        if(response == null){
            showCenterToast("登录失败!");
            return;
        }
        // Success is handled as in password login, except that history records only the method
        // "wechat" and the vip flag is not updated.
        if (response != null && response.getStatus() == 200 && response.getData() != null) {
            saveToken(response.getData().getToken());
            saveRole(!TextUtils.equals(response.getData().getRoles(), "visitor"));
            if (TextUtils.equals(response.getData().getRoles(), "visitor")) {
                MapSharePreUtils.clearLoginActivation(getActivity());
            } else {
                MapSharePreUtils.saveLoginActivation(getActivity(),response.getData().getCode(), response.getData().getCodeTime());
            }
            LoginAccountHistoryStore.recordLastLoginMethod(getActivity(), "wechat");
            saveAgreePrivate(true);
            EventBus.getDefault().post(new LoginInEvent());
            showCenterToast("登录成功!");
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        } else if (WxLoginHelper.shouldBindPhone(response)) {
            // When the helper says a phone must be bound, WxBindPhoneActivity is opened with
            // openId and unionId, and this screen stays open.
            startActivity(WxBindPhoneActivity.createIntent(getActivity(), openId, unionId));
        } else {
            showCenterToast(!TextUtils.isEmpty(response.getStatusDesc()) ? response.getStatusDesc() : "登录失败!");
        }
    }

    @Override
    public void agreePriUrl(boolean isAgree) {
        if (!isAdded() || binding == null) {
            return;
        }
        isAgreePrivate = isAgree;
        binding.ivPrivate.setImageResource(isAgreePrivate ? R.mipmap.ic_pay_select:R.drawable.circle_vip_select_bg);
        if (!isAgreePrivate) {
            pendingWeChatLogin = false;
            return;
        }
        if (pendingWeChatLogin) {
            pendingWeChatLogin = false;
            requestWeChatAuthorization();
        } else {
            login();
        }
    }

    private void requestWeChatAuthorization() {
        // Cleared so that a later agreement does not start authorization again.
        pendingWeChatLogin = false;
        if (mWxLoginHelper == null) {
            mWxLoginHelper = new WxLoginHelper(getActivity(), this);
        }
        WxLoginHelper.StartResult result = mWxLoginHelper.start();
        // Any result other than STARTED is shown to the user through its userMessage.
        if (result != WxLoginHelper.StartResult.STARTED) {
            showCenterToast(result.userMessage());
        }
    }

    public void setPhone(String phone) {
        pendingPhone = phone == null ? "" : phone;
        // The field is rewritten only when its text differs, so an unchanged value keeps the
        // user's cursor; a rewrite puts the cursor at the end.
        if (binding != null && !TextUtils.equals(binding.etvPhone.getText().toString(), pendingPhone)) {
            binding.etvPhone.setText(pendingPhone);
            binding.etvPhone.setSelection(binding.etvPhone.getText().length());
        }
    }

    public String getPhone() {
        if (binding == null) {
            return pendingPhone;
        }
        // With a view, the trimmed field text is cached and returned, so later calls made without
        // a view still return it.
        pendingPhone = binding.etvPhone.getText().toString().trim();
        return pendingPhone;
    }

    public void focusPasswordInput() {
        if (binding == null) {
            return;
        }
        binding.etvCode.requestFocus();
        binding.etvCode.setSelection(binding.etvCode.getText().length());
    }

    public void clearPassword() {
        if (binding != null) {
            binding.etvCode.setText("");
        }
    }

    public void startWeChatLogin() {
        if (binding != null) {
            // Goes through the button's listener so that the agreement check applies.
            binding.ivWeixin.performClick();
        }
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // The trimmed phone is saved before binding is cleared so that the next onViewCreated
            // restores it.
            pendingPhone = binding.etvPhone.getText().toString().trim();
        }
        if (loginCall != null) {
            // Cancelling makes onFailure run, and that callback returns early.
            loginCall.cancel();
            loginCall = null;
        }
        pendingWeChatLogin = false;
        binding = null;
        super.onDestroyView();
    }
}

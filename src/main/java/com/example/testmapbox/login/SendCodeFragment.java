/*
 * Drives the phone-number and verification-code login screen, with a WeChat login entry beside it.
 * Both login paths first need the privacy checkbox; if it is unticked, ShowPriUrlDialog opens, and
 * its agreePriUrl callback resumes whichever action pendingWeChatLogin recorded. Sending a code
 * validates the phone, enqueues a Retrofit call and, on status 200, starts a countdown driven by
 * mHandler messages, with codeCanClick blocking repeat sends. A successful login from either path
 * stores the token, role and activation data, posts LoginInEvent, opens MainActivity and finishes
 * the host activity. pendingPhone carries the typed number across view recreation, and
 * onDestroyView cancels calls and resets the countdown.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentSendCodeBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.LoginInEvent;
import com.example.testmapbox.LoginParams;
import com.example.testmapbox.LoginResponse;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.RegisterActivity;
import com.example.testmapbox.SendCodeParams;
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

/**
 * WxLoginHelper reports results back through wxLoginResult, and ShowPriUrlDialog reports through
 * agreePriUrl, so this fragment is the receiver for both flows.
 */
public class SendCodeFragment extends BaseFragment implements WxLoginHelper.WxLoginCallBack,
        ShowPriUrlDialog.IAgreePriUrlCallBack {

    private FragmentSendCodeBinding binding;
    /**
     * This is the what-code for countdown tick messages, and it is the only message type the
     * handler acts on.
     */
    private static final int YZM_TiME = 4369;
    /**
     * Seconds left on the resend countdown; it is reset to 60 when the countdown ends or the view
     * is destroyed.
     */
    private int time = 60;
    /**
     * Blocks duplicate send requests: it goes false on tap and only becomes true again after a
     * failure, an invalid phone, the end of the countdown or onDestroyView.
     */
    private boolean codeCanClick = true;
    private boolean isAgreePrivate;
    private WxLoginHelper mWxLoginHelper;
    /**
     * Records which action opened the privacy dialog: true for WeChat, false for code login.
     */
    private boolean pendingWeChatLogin;
    /**
     * Holds the phone number while binding is null; setPhone keeps it non-null.
     */
    private String pendingPhone = "";
    /**
     * Both calls are kept so onDestroyView can cancel them.
     */
    private Call<BaseResponse<LoginResponse>> loginCall;
    private Call<BaseResponse<String>> sendCodeCall;

    /**
     * Each tick decrements first, then reschedules itself one second later. The first message is
     * sent immediately on a successful send, so the text reads 59, 58 and so on, and the tick that
     * reaches 0 restores the button, giving roughly 59 seconds in total.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Pending messages are removed in onDestroyView, but this also covers a tick that is
            // already dispatching after the binding was cleared.
            if (binding == null) {
                return;
            }
            if (msg.what == YZM_TiME) {
                time--;
                binding.btnSendCode.setText("重新发送(" + time + ")");
                binding.btnSendCode.setBackgroundResource(R.drawable.login_un_send_code_bg);
                if (time > 0) {
                    mHandler.sendEmptyMessageDelayed(YZM_TiME, 1000);
                } else {
                    binding.btnSendCode.setBackgroundResource(R.drawable.login_send_code_bg);
                    codeCanClick = true;
                    time = 60;
                    binding.btnSendCode.setText("重新发送");
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSendCodeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores a number that was set before the view existed, or saved when the previous view
        // was destroyed.
        setPhone(pendingPhone);
        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }
        });
        binding.tvXyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://app.example/showFile/agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        binding.tvXyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://app.example/showFile/yinsi.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });
        binding.ivPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick mark toggles locally here without opening the dialog.
                isAgreePrivate = !isAgreePrivate;
                binding.ivPrivate.setImageResource(isAgreePrivate ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
            }
        });
        binding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSendCode();
            }
        });
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        binding.ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement, the WeChat request is parked and the dialog is shown;
                // agreePriUrl then calls requestWeChatAuthorization.
                if (!isAgreePrivate) {
                    pendingWeChatLogin = true;
                    ShowPriUrlDialog dialog = new ShowPriUrlDialog(getActivity(), SendCodeFragment.this);
                    dialog.show();
                    return;
                }
                requestWeChatAuthorization();
            }
        });
    }

    private void login() {
        // Clearing the flag makes agreement in the dialog resume this login() instead of WeChat
        // authorization.
        if (!isAgreePrivate) {
            pendingWeChatLogin = false;
            ShowPriUrlDialog dialog = new ShowPriUrlDialog(getActivity(), SendCodeFragment.this);
            dialog.show();
            return;
        }
        LoginParams params = new LoginParams();
        final String loginPhone = binding.etvPhone.getText().toString().trim();
        // isMobilPhone shows its own toast when it rejects, so nothing more is shown here.
        if (isMobilPhone(loginPhone)) {
            params.setPhone(loginPhone);
        } else {
            return;
        }
        if (TextUtils.isEmpty(binding.etvCode.getText().toString().trim())) {
            showCenterToast("验证码不能为空!");
            return;
        }
        params.setCode(binding.etvCode.getText().toString());

        showTextLoading("登录中");
        // The device id from getIMEIDeviceId is passed with the request, and the call is stored so
        // it can be cancelled.
        loginCall = NetWorkUtils.getOldMapService().loginByCode(getIMEIDeviceId(getActivity()), params);
        loginCall.enqueue(new Callback<BaseResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginResponse>> call, Response<BaseResponse<LoginResponse>> response) {
                // The response can arrive after the view is gone; in that case no UI is touched.
                if (!isAdded() || binding == null) {
                    return;
                }
                dismissLoading();
                if (response.body() == null) {
                    showCenterToast("登录失败!");
                    return;
                }
                // Success needs both status 200 and a non-null data payload; anything else falls
                // through to the error toast.
                if (response.body().getStatus() == 200 && response.body().getData() != null) {
                    saveToken(response.body().getData().getToken());
                    // 保存登录角色
                    saveRole(!TextUtils.equals(response.body().getData().getRoles(), "visitor"));
                    if (TextUtils.equals(response.body().getData().getRoles(), "visitor")) {
                        MapSharePreUtils.clearLoginActivation(getActivity());
                    } else {
                        MapSharePreUtils.saveLoginActivation(
                                getActivity(),
                                response.body().getData().getCode(),
                                response.body().getData().getCodeTime());
                    }
                    LoginAccountHistoryStore.recordPhoneLogin(
                            getActivity(),
                            loginPhone,
                            "verification_code");
                    saveAgreePrivate(true);
                    // This reads the VIP flag only after the token and activation are saved, then
                    // stores it on the active history entry.
                    LoginAccountHistoryStore.updateActiveAccountVip(getActivity(), MapSharePreUtils.isVip(getActivity()));
                    // The event is posted before navigation, so any listeners see the login before
                    // this screen finishes.
                    EventBus.getDefault().post(new LoginInEvent());
                    showCenterToast("登录成功!");
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // When the server gives no description, the generic failure text is shown
                    // instead.
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        showCenterToast("登录失败!");
                    } else {
                        showCenterToast(response.body().getStatusDesc());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<LoginResponse>> call, Throwable t) {
                // cancel() in onDestroyView also routes here, so cancelled calls are ignored
                // without a toast.
                if (!isAdded() || binding == null || call.isCanceled()) {
                    return;
                }
                dismissLoading();
                showCenterToast("请检查网络！");
            }
        });

    }

    private void getSendCode() {
        if (!codeCanClick) {
            return;
        }
        // The flag is taken before validation so a double tap cannot start two requests; it is
        // released again below if the phone is invalid.
        codeCanClick = false;
        SendCodeParams params = new SendCodeParams();
        if (isMobilPhone(binding.etvPhone.getText().toString().trim())) {
            params.phone = binding.etvPhone.getText().toString().trim();
        } else {
            codeCanClick = true;
            return;
        }

        sendCodeCall = NetWorkUtils.getOldMapService().sendCodeWithOutPass(getIMEIDeviceId(getActivity()), params);
        sendCodeCall.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (!isAdded() || binding == null) {
                    return;
                }
                if (response.body() == null) {
                    codeCanClick = true;
                    showCenterToast("发送失败!");
                    return;
                }
                // On success the flag stays false, and only the countdown's last tick re-enables
                // sending.
                if (response.body().getStatus() == 200) {
                    codeCanClick = false;
                    mHandler.sendEmptyMessage(YZM_TiME);
                    showCenterToast("发送成功!");
                } else {
                    // Any non-200 status allows an immediate retry.
                    codeCanClick = true;
                    if (TextUtils.isEmpty(response.body().getStatusDesc())) {
                        showCenterToast("发送失败!");
                    } else {
                        showCenterToast(response.body().getStatusDesc());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (!isAdded() || binding == null || call.isCanceled()) {
                    return;
                }
                codeCanClick = true;
                showCenterToast("发送失败!");
            }
        });
    }

    /**
     * This shows a long toast centred on screen, unlike showToast from the base class.
     */
    private void showCenterToast(String message) {
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 校验手机格式
     */
    private boolean isMobilPhone(String phone) {
        // Checks run in order: empty, then length 11, then the pattern (1, then 3 to 9, then nine
        // digits). For example, 12345678901 passes the length check but fails the pattern, so it
        // gets the third toast.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空!");
            return false;
        }
        if (phone.length() != 11) {
            showToast("手机号格式错误!");
            return false;
        }
        Pattern p = Pattern.compile("^[1][3456789][0-9]{9}$");
        Matcher m = p.matcher(phone);
        boolean contain = m.matches();
        if (!contain) {
            showToast("手机号有误!");
            return false;
        }
        return contain;
    }

    /**
     * This returns the stored id if there is one. Otherwise it tries DeviceIdUtil, then a random
     * UUID, and persists the result so later calls return the same value.
     */
    public static String getIMEIDeviceId(Context context) {
        String deviceId = getUUID(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtil.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            saveUUID(context, deviceId);
        }
        return deviceId;
    }

    /**
     * The auth code is forwarded only while the helper is mid-authorization, and the helper is
     * ended afterwards. The return value tells the caller whether the code was consumed.
     */
    public boolean doWxLogin(String code) {
        if (mWxLoginHelper != null && mWxLoginHelper.isGetAuthing()) {
            mWxLoginHelper.doWxLogin(code);
            mWxLoginHelper.end();
            return true;
        }
        return false;
    }

    public void endWeChatLogin() {
        if (mWxLoginHelper != null) {
            mWxLoginHelper.end();
        }
    }

    private static void saveUUID(Context context, String deviceId) {
        // The id lives under "device_uuid_save" in the "login_info" preferences; an empty read
        // makes getIMEIDeviceId generate and save a new one.
        SharedPreferences spf = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("device_uuid_save", deviceId);
        editor.apply();
    }

    private static String getUUID(Context context) {
        SharedPreferences spf = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        String uuId = spf.getString("device_uuid_save", "");
        return uuId;
    }

    @Override
    public void wxLoginResult(BaseResponse<LoginResponse> response, String openId, String unionId) {
        if (!isAdded() || binding == null) {
            return;
        }

        if (response == null) {
            showCenterToast("登录失败!");
            return;
        }

        if (response.getStatus() == 200 && response.getData() != null) {
            saveToken(response.getData().getToken());
            // 保存登录角色
            saveRole(!TextUtils.equals(response.getData().getRoles(), "visitor"));
            if (TextUtils.equals(response.getData().getRoles(), "visitor")) {
                MapSharePreUtils.clearLoginActivation(getActivity());
            } else {
                MapSharePreUtils.saveLoginActivation(
                        getActivity(),
                        response.getData().getCode(),
                        response.getData().getCodeTime());
            }
            LoginAccountHistoryStore.recordLastLoginMethod(
                    getActivity(),
                    "wechat");
            saveAgreePrivate(true);
            EventBus.getDefault().post(new LoginInEvent());
            showCenterToast("登录成功!");
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
            return;
        }

        if (WxLoginHelper.shouldBindPhone(response)) {
            startActivity(WxBindPhoneActivity.createIntent(getActivity(), openId, unionId));
            return;
        }

        String statusDesc = "登录失败!";
        if (!TextUtils.isEmpty(response.getStatusDesc())) {
            statusDesc = response.getStatusDesc();
        }
        showCenterToast(statusDesc);
    }

    @Override
    public void agreePriUrl(boolean ok) {
        if (!isAdded() || binding == null) {
            return;
        }
        isAgreePrivate = ok;
        binding.ivPrivate.setImageResource(isAgreePrivate ? R.mipmap.ic_pay_select
                : R.drawable.circle_vip_select_bg);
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

    /**
     * The helper is created lazily and reused, so doWxLogin later finds the same instance still
     * authorizing. Any result other than STARTED shows that result's own message.
     */
    private void requestWeChatAuthorization() {
        pendingWeChatLogin = false;
        if (mWxLoginHelper == null) {
            mWxLoginHelper = new WxLoginHelper(getActivity(), this);
        }
        WxLoginHelper.StartResult result = mWxLoginHelper.start();
        if (result != WxLoginHelper.StartResult.STARTED) {
            showCenterToast(result.userMessage());
        }
    }

    /**
     * Null becomes empty. The text is only rewritten when it differs, so typing is not disturbed,
     * and the cursor is then put at the end.
     */
    public void setPhone(String phone) {
        pendingPhone = phone == null ? "" : phone;
        if (binding != null
                && !TextUtils.equals(binding.etvPhone.getText().toString(), pendingPhone)) {
            binding.etvPhone.setText(pendingPhone);
            binding.etvPhone.setSelection(binding.etvPhone.getText().length());
        }
    }

    /**
     * With a live view, this reads and trims the field and caches the value for after the view is
     * destroyed.
     */
    public String getPhone() {
        if (binding == null) {
            return pendingPhone;
        }
        pendingPhone = binding.etvPhone.getText().toString().trim();
        return pendingPhone;
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // The number is saved before binding is cleared so that onViewCreated can restore it.
            pendingPhone = binding.etvPhone.getText().toString().trim();
        }
        // Removing every message stops the countdown, so a recreated view starts with sending
        // enabled.
        mHandler.removeCallbacksAndMessages(null);
        if (loginCall != null) {
            loginCall.cancel();
            loginCall = null;
        }
        if (sendCodeCall != null) {
            sendCodeCall.cancel();
            sendCodeCall = null;
        }
        codeCanClick = true;
        time = 60;
        pendingWeChatLogin = false;
        // Binding is cleared last; the callbacks and handler check it to skip UI work.
        binding = null;
        super.onDestroyView();
    }
}

/*
 * Drives WeChat sign-in in two stages. start() registers nothing new but asks the installed WeChat
 * app, through the SDK, for a user-info authorization and records in isGetAuthing whether the
 * request was accepted. doWxLogin(code) then sends the code to the server to get an openId and
 * access token, and requestAccountLogin chains a second call that logs into the account by openId.
 * Every outcome of both Retrofit calls ends in the single WxLoginCallBack, with all three
 * arguments null on failure, so callers must check for null before shouldBindPhone.
 */
package com.example.testmapbox.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LoginResponse;
import com.example.testmapbox.utils.NetWorkUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxLoginHelper {

    private static final String TAG = "WxLoginHelper";

    public enum StartResult {
        STARTED("正在打开微信…"),
        WECHAT_NOT_INSTALLED("未安装微信，请先安装微信"),
        CONFIGURATION_MISSING("微信登录配置缺失，请联系管理员"),
        REQUEST_REJECTED("微信未能接收登录请求，请重试");

        private final String userMessage;

        StartResult(String userMessage) {
            this.userMessage = userMessage;
        }

        public String userMessage() {
            return userMessage;
        }
    }

    public
    interface WxLoginCallBack {
        void wxLoginResult(BaseResponse<LoginResponse> data,String openId,String accessToken);
    }

    /**
     * True for any non-null response whose status is not 200; a null (failed) response gives
     * false, so failure must be checked separately.
     */
    public static boolean shouldBindPhone(BaseResponse<LoginResponse> response) {
        return response != null && response.getStatus() != 200;
    }

    private final Context context;
    private final IWXAPI api;
    private final WxLoginCallBack mWxLoginCallBack;

    public WxLoginHelper(Context context, WxLoginCallBack wxLoginCallBack) {
        // The application context keeps the SDK handle and the queued network calls from holding
        // on to an Activity.
        this.context = context.getApplicationContext();
        this.mWxLoginCallBack = wxLoginCallBack;

        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            api = null;
            return;
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
        api = wxApi;
        if (wxApi != null) {
            // Registering the app id with WeChat is needed before sendReq can be used.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    private boolean isGetAuthing = false;

    /** 唤起微信授权。 */
    public StartResult start() {
        // Cleared first so that every early return below leaves the flag false.
        isGetAuthing = false;
        if (api == null) {
            return StartResult.CONFIGURATION_MISSING;
        }
        try {
            if (!api.isWXAppInstalled()) {
                return StartResult.WECHAT_NOT_INSTALLED;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to query WeChat installation", e);
            return StartResult.REQUEST_REJECTED;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes this state value back with the authorization result.
        req.state = "zsdt_map";
        try {
            // sendReq returns false when WeChat does not take the request, which maps to
            // REQUEST_REJECTED.
            isGetAuthing = api.sendReq(req);
            return isGetAuthing ? StartResult.STARTED : StartResult.REQUEST_REJECTED;
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to start WeChat authorization", e);
            return StartResult.REQUEST_REJECTED;
        }
    }

    public boolean isGetAuthing() {
        return isGetAuthing;
    }
    public void doWxLogin(String code) {
        // A null or empty code fails at once, without any network call.
        if (TextUtils.isEmpty(code)) {
            notifyLoginFailed();
            return;
        }

        NetWorkUtils.getOldMapService().wxwxLogin(ImeiUtils.getIMEIDeviceId(context), code).enqueue(new Callback<BaseResponse<WechatAuthorizationData>>() {
            @Override
            public void onResponse(Call<BaseResponse<WechatAuthorizationData>> call, Response<BaseResponse<WechatAuthorizationData>> response) {
                BaseResponse<WechatAuthorizationData> body = response.body();
                // Only status 200 with non-empty openId and accessToken continues; anything else,
                // including an HTTP error with no body, is a failure.
                if (body == null || body.getStatus() != 200 || body.getData() == null || TextUtils.isEmpty(body.getData().getOpenId()) || TextUtils.isEmpty(body.getData().getAccessToken())) {
                    notifyLoginFailed();
                    return;
                }
                requestAccountLogin(body.getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<WechatAuthorizationData>> call, Throwable t) {
                notifyLoginFailed();
            }
        });
    }

    private void requestAccountLogin(WechatAuthorizationData authorizationData) {
        // Only the openId goes to the server; the access token is just passed through to the
        // callback.
        NetWorkUtils.getOldMapService().accountLog(ImeiUtils.getIMEIDeviceId(context), authorizationData.getOpenId()).enqueue(new Callback<BaseResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginResponse>> call, Response<BaseResponse<LoginResponse>> response) {
                BaseResponse<LoginResponse> body = response.body();
                // A non-null body is forwarded whatever its status, leaving the caller to decide,
                // for example through shouldBindPhone.
                if (body == null) {
                    notifyLoginFailed();
                    return;
                }
                mWxLoginCallBack.wxLoginResult(body, authorizationData.getOpenId(), authorizationData.getAccessToken());
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginResponse>> call, Throwable t) {
                notifyLoginFailed();
            }
        });
    }

    private void notifyLoginFailed() {
        mWxLoginCallBack.wxLoginResult(null, null, null);
    }

    public void end() {
        // Only clears the flag; calls already queued still finish and reach the callback.
        isGetAuthing = false;
    }
}

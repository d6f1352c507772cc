/*
 * Shows a bottom-sheet dialog whose buttons close it, store a don't-show-again flag, open a WeChat
 * customer service chat, or open a document page in XyWebViewActivity. The constructor inflates
 * the layout, sizes the window and wires the four buttons. It then calls saleConfig, which fetches
 * the document URL under the key doc_url and stores it in mUrl. The link button reads mUrl, so it
 * opens a page only after a successful response has filled it; until then each tap starts another
 * fetch.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogTuchengGaoqingBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.finance.bean.FinaceConfigBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom-sheet dialog offering support chat, a document link and a "don't show again" choice. The
 * document link URL is requested during construction, and again on a link tap while it is unset.
 */
public class LayerGaoqingDialog extends IconSizeDialog {

    private DialogTuchengGaoqingBinding mBinding;
    /**
     * Document page URL: null until saleConfig gets a 200 response with data, then whatever value
     * the server returned, which may be empty.
     */
    private String mUrl;
    /**
     * Kept so the click handlers and the request can still reach the context after the constructor
     * returns.
     */
    private Context mContext;

    public LayerGaoqingDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        mContext = context;
        mBinding = DialogTuchengGaoqingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);

        mBinding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBinding.tvNoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only ever set to true here; nothing in this dialog clears the flag, and the
                // dialog closes once it is saved.
                MapSharePreUtils.saveTuchengNoTips(context, true);
                dismiss();
            }
        });

        mBinding.tvKfbm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                // The chat request is sent only when the installed WeChat reports at least the
                // version number checked below; otherwise nothing opens, and in both cases the
                // dialog closes.
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                // minimum WeChat SDK version that supports customer service chat
                if (api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // corpId and url together pick the customer service account the chat opens
                    // with.
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    api.sendReq(req);
                }
                dismiss();
            }
        });

        mBinding.tvQhjc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mUrl stays null until saleConfig succeeds. Taps before that, or after a failed
                // request, request the URL again and open nothing.
                if (TextUtils.isEmpty(mUrl)) {
                    saleConfig();
                    return;
                }
                // Reaching here means mUrl is non-empty; it is passed to the web page activity
                // under the extra key xy_url.
                Intent mIntent = new Intent(mContext, XyWebViewActivity.class);
                mIntent.putExtra("xy_url", mUrl);
                mContext.startActivity(mIntent);
            }
        });

        // The fetch starts as soon as the dialog is built, so the URL is usually ready before the
        // first tap on the link.
        saleConfig();
    }

    /**
     * Sends the device id and the saved token with the single parameter key=doc_url. The result is
     * applied later in onResponse, so callers must not expect mUrl to be set when this returns.
     */
    private void saleConfig() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "doc_url");
        NetWorkUtils.getMapService().saleConfigByKey(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), map).enqueue(new Callback<BaseNewResponse<FinaceConfigBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<FinaceConfigBean>> call, Response<BaseNewResponse<FinaceConfigBean>> response) {
                // A missing body, as Retrofit gives for a non-2xx HTTP status, leaves mUrl
                // unchanged.
                if (response.body() == null) return;
                // A URL stored earlier is replaced only by a later 200 response with data; any
                // other code keeps the old value.
                if (response.body().code == 200 && response.body().data != null) {
                    mUrl = response.body().data.value;
                }
            }

            // Failures leave mUrl unset; the next link button tap requests it again.
            @Override
            public void onFailure(Call<BaseNewResponse<FinaceConfigBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Makes the window background transparent so the layout's own background shows, and sets the
     * width to the screen width minus 10 dp with the height wrapping the content. For example, a
     * 1080 px screen where 10 dp comes to 30 px gives a 1050 px wide dialog. With no window,
     * nothing changes.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            int sWidth = ScreenUtils.getScreenWidth(context);
            params.width = sWidth - ScreenUtils.dip2px(MapApplication.getInstances(), 10.0f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}

/*
 * Shows a panorama's detail page from the VrPicDetail passed as the "vrPicDetail" intent extra.
 * The page loads the item's H5 URL in a configured WebView, shows the title, creator and visit
 * count, and reports a hit to the map service. A VrPicShareLauncher handles sharing and follows
 * the activity's resume, pause and destroy callbacks. Tapping the title six or more times sets the
 * static IS_USE_GOOGLE flag.
 */
package com.example.testmapbox.vr;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.findmapbox.databinding.ActivityWebVrPicWebviewBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.share.VrPicShareLauncher;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全景图详情
 */
public class WebVrPicDetailActivity extends BaseActivity {

    private ActivityWebVrPicWebviewBinding mBinding;
    private VrPicShareLauncher shareLauncher;
    private int clickNum = 0;
    /**
     * Static, so once set it stays true for every later instance while the process lives; nothing
     * here resets it.
     */
    public static boolean IS_USE_GOOGLE  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityWebVrPicWebviewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VrPicDetail vrPicDetail = (VrPicDetail) getIntent().getSerializableExtra("vrPicDetail");

        if (vrPicDetail == null) {
            showToast("全景图数据异常");
            finish();
            // Returning before shareLauncher is created leaves it null, which is why the lifecycle
            // methods below check it.
            return;
        }
        shareLauncher = new VrPicShareLauncher(this, vrPicDetail);
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLauncher.openShare();
            }
        });

        mBinding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNum++;
                // The sixth tap and each one after it set the flag and show the toast again.
                if (clickNum >= 6){
                    IS_USE_GOOGLE=true;
                    showToast("切换VR浏览模式");
                }
            }
        });

        // Settings are applied before the first loadUrl so the page loads with JavaScript and DOM
        // storage enabled.
        initWebView();
        shareLauncher.preload();
        if (!TextUtils.isEmpty(vrPicDetail.vrName)) {
            mBinding.tvTitle.setText(vrPicDetail.vrName);
        }
        // With an empty URL nothing is loaded, and the rest of the page still fills in.
        if (!TextUtils.isEmpty(vrPicDetail.vr_h5_url)) {
            //加载H5全景图
            mBinding.webView.loadUrl(vrPicDetail.vr_h5_url);
        }
        mBinding.tvTips.setText("创作者: " + vrPicDetail.userName + "    " + vrPicDetail.renqi + "人来过");
        addHits(vrPicDetail.id, vrPicDetail.dataId);
    }

    private void initWebView() {
        WebSettings webSetting = mBinding.webView.getSettings();
        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);

        // Having a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Sends id, plus data_id only when it is non-empty, along with the device id and token as call
     * arguments. The result is not used, and failures are ignored.
     */
    private void addHits(String id, String dataId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", id);
        if (!TextUtils.isEmpty(dataId)){
            param.put("data_id", dataId);
        }
        String imeiDeviceId = ImeiUtils.getIMEIDeviceId(this);
        String token = MapSharePreUtils.getToken(this);
        NetWorkUtils.getMapService().addHits(imeiDeviceId, token, param).enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                if (response.body() != null && response.body().getData() == null) {
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareLauncher != null) {
            shareLauncher.onHostResumed();
        }
    }

    @Override
    protected void onPause() {
        if (shareLauncher != null) {
            // The launcher is notified before super.onPause, and in onDestroy it is released
            // before super.onDestroy.
            shareLauncher.onHostPaused();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (shareLauncher != null) {
            shareLauncher.release();
        }
        super.onDestroy();
    }
}

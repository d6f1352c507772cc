/*
 * Plays a VR page in a WebView for a fixed 13 seconds and then closes itself. The VrResponse from
 * the "vr_data" extra supplies the URL and the title; when its name is blank, the title is fetched
 * by id from the server. After each page load, injectImgJs runs scripts that hide page elements by
 * class name. On the first load it starts a handler loop that repeats the injection every 200 ms
 * while less than 4 s have passed since the latest onPageFinished. The AUTO_PLAY_END message posts
 * AutoPlayVrEvent and finishes; finish and onDestroy clear all pending messages, and onStop stops
 * only the injection loop.
 */
package com.example.testmapbox.vr;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.findmapbox.databinding.ActivityPlayVrwebviewBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.LocalVrResponse;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.event.AutoPlayVrEvent;
import com.example.testmapbox.event.VrLuzhiEvent;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.share.VrPicShareDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutoPlayVrWebViewActivity extends BaseActivity {

    private ActivityPlayVrwebviewBinding mVrwebviewBinding;

    private VrErrorDialog mVrErrorDialog;

    /**
     * Holds the activity only weakly, so queued messages do not keep a closed screen alive.
     */
    private InnerHandelr mInnerHandelr;

    /**
     * DO_JS_DELAY schedules DO_JS 200 ms later; DO_JS injects the scripts and posts DO_JS_DELAY
     * again while isNeedDoJs holds.
     */
    private static int DO_JS = 0x1111;
    private static int DO_JS_DELAY = 0X1112;
    private static int AUTO_PLAY_END = 0X2222;//自动播放结束

    VrResponse vrResponse;


    /**
     * Ensures only one injection loop starts per load cycle; onStop and reloadUrl set it back to
     * true.
     */
    private boolean isFirst = true;
    /**
     * Time of the latest onPageFinished; isNeedDoJs measures the 4 s window from it.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVrwebviewBinding = ActivityPlayVrwebviewBinding.inflate(getLayoutInflater());
        setContentView(mVrwebviewBinding.getRoot());
        mInnerHandelr = new InnerHandelr(this);

        // The extra must be present, because vrUrl and name are read from it without a null check.
        vrResponse = (VrResponse) getIntent().getSerializableExtra("vr_data");

        WebSettings settings = mVrwebviewBinding.webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //打开JS支持
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); // 设置可以支持缩放
        settings.setBuiltInZoomControls(true); //设置出现缩放工具
        settings.setUseWideViewPort(true); //扩大比例的缩放
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);

        mVrwebviewBinding.webView.loadUrl(vrResponse.vrUrl);
        mVrwebviewBinding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Every onPageFinished re-injects the scripts and restarts the 4 s window.
                injectImgJs();
                lastTime = System.currentTimeMillis();
            }
        });
        mVrwebviewBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(!TextUtils.isEmpty(vrResponse.name)){
            mVrwebviewBinding.tvTitle.setText(vrResponse.name);
        }else if(!TextUtils.isEmpty(vrResponse.id)){
            queryVrInfoDetail(vrResponse.id);
        }

        // The 13 s limit counts from onCreate, not from when the page finishes loading.
        mInnerHandelr.sendEmptyMessageDelayed(AUTO_PLAY_END,1000 * 13);
    }

    private void queryVrInfoDetail(String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", id);

        Call<BaseNewResponse<LocalVrResponse>> call = NetWorkUtils.getMapService().showVrInfo(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this), param);

        call.enqueue(new Callback<BaseNewResponse<LocalVrResponse>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<LocalVrResponse>> call, Response<BaseNewResponse<LocalVrResponse>> response) {
                // The title is set only for code 200 with a non-blank name; a null body, any other
                // code and network failures are ignored silently.
                if (response.body() == null) {
                    return;
                }
                if (response.body().code == 200) {
                    if(response.body().data != null){

                        if(!TextUtils.isEmpty(response.body().data.name)){
                            mVrwebviewBinding.tvTitle.setText(response.body().data.name);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<LocalVrResponse>> call, Throwable t) {
            }
        });
    }

    private void showVrPicShareDialog() {
        VrPicShareDialog vrPicShareDialog = new VrPicShareDialog(this);
        vrPicShareDialog.setData(vrResponse);
        vrPicShareDialog.show();
    }

    private void showErrorDialog() {
        // Created once and reused; vr_id is refreshed from the current vrResponse on every show.
        if (mVrErrorDialog == null) {
            mVrErrorDialog = new VrErrorDialog(this);
        }
        mVrErrorDialog.vr_id = vrResponse.id;
        mVrErrorDialog.show();
    }

    private void reloadUrl() {
        // Resetting isFirst lets the next onPageFinished start a fresh injection loop.
        isFirst = true;
        if(!TextUtils.isEmpty(vrResponse.name)){
            mVrwebviewBinding.tvTitle.setText(vrResponse.name);
        }
        mVrwebviewBinding.webView.loadUrl(vrResponse.vrUrl);
    }

    private void suijiData() {

        Call<BaseNewResponse<LocalVrResponse>> call = NetWorkUtils.getMapService().getRandVrData(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this));

        call.enqueue(new Callback<BaseNewResponse<LocalVrResponse>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<LocalVrResponse>> call, Response<BaseNewResponse<LocalVrResponse>> response) {
                if (response.body() == null) {
                    showToast("随机失败");
                    return;
                }
                if (response.body().code == 200) {
                    if (response.body().data != null) {
                        LocalVrResponse localVrResponse = response.body().data;

                        // Builds a new VrResponse copying five fields, posts it in a VrLuzhiEvent
                        // with isTryUse set, and finishes so a subscriber can take over playback.
                        vrResponse = new VrResponse();
                        vrResponse.id = localVrResponse.id;
                        vrResponse.name = localVrResponse.name;
                        vrResponse.vrUrl = localVrResponse.vrUrl;
                        vrResponse.gtId = localVrResponse.gtId;
                        vrResponse.ltId = localVrResponse.ltId;

                        VrLuzhiEvent stopLuzhiEvent = new VrLuzhiEvent();
                        stopLuzhiEvent.mVrResponse = vrResponse;
                        stopLuzhiEvent.isTryUse = true;
                        EventBus.getDefault().post(stopLuzhiEvent);
                        finish();
                    }
                } else if (!TextUtils.isEmpty(response.body().message)) {
                    showToast(response.body().message);
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<LocalVrResponse>> call, Throwable t) {
                showToast("随机失败");
            }
        });
    }

    public void injectImgJs() {
        //隐藏页面中的广告、标题和按钮
        mVrwebviewBinding.webView.loadUrl("javascript:(function(){document.getElementsByClassName('Ads_ads_2vcYaB')[0].style.display = 'none';})()");
        mVrwebviewBinding.webView.loadUrl("javascript:(function(){document.getElementsByClassName('ads--hCOEr')[0].style.display = 'none';})()");
        mVrwebviewBinding.webView.loadUrl("javascript:(function(){document.getElementsByClassName('TitleContainer_title_3n-dyo')[0].style.display = 'none';})()");
        mVrwebviewBinding.webView.loadUrl("javascript:(function(){document.getElementsByClassName('ThemeMenu--ERa_n')[0].style.display = 'none';})()");
        mVrwebviewBinding.webView.loadUrl("javascript:(function(){document.getElementsByClassName('LeftBtn--ts5Sc')[0].style.display = 'none';})()");
        mVrwebviewBinding.webView.loadUrl("javascript:(function(){document.getElementsByClassName('bottom_right--E9O4V')[0].style.display = 'none';})()");
        mVrwebviewBinding.webView.loadUrl("javascript:(function(){document.getElementsByClassName('bottom_left--eE530')[0].style.display = 'none';})()");

        // Only the first injection of a load cycle starts the loop; removing any queued
        // DO_JS_DELAY first keeps two loops from running at once.
        if(isFirst){
            isFirst = false;
            mInnerHandelr.removeMessages(DO_JS_DELAY);
            mInnerHandelr.sendEmptyMessage(DO_JS_DELAY);
        }
    }

    public boolean isNeedDoJs(){

        // Example: lastTime is 10000; a DO_JS run at 13900 gives 3900 < 4000 and the loop
        // continues, while one at 14100 gives 4100 and it stops, so about twenty injections run
        // per load.
        return (System.currentTimeMillis() - lastTime) < 4000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Stops the injection loop and reloads, so the next onPageFinished starts a new loop;
            // the pending AUTO_PLAY_END is kept, and the 13 s timer still runs while stopped.
            mInnerHandelr.removeMessages(DO_JS);
            mInnerHandelr.removeMessages(DO_JS_DELAY);
            isFirst = true;
            mVrwebviewBinding.webView.reload();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Clears every pending message, including AUTO_PLAY_END, so no end event follows a manual
        // close.
        mInnerHandelr.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInnerHandelr.removeCallbacksAndMessages(null);
    }

    private static class InnerHandelr extends Handler {
        private WeakReference<AutoPlayVrWebViewActivity> mReference;

        InnerHandelr(AutoPlayVrWebViewActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DO_JS) {
                AutoPlayVrWebViewActivity activity = mReference.get();
                // If the activity has been collected, the loop simply ends because no further
                // message is sent.
                if(activity != null){
                    activity.injectImgJs();
                    if(activity.isNeedDoJs()){
                        sendEmptyMessage(DO_JS_DELAY);
                    }
                }

            } else if (msg.what == DO_JS_DELAY) {

                sendEmptyMessageDelayed(DO_JS,200);
            }else if (msg.what == AUTO_PLAY_END) {
                // The event is posted even when the activity is gone; only the finish call needs
                // it.
                AutoPlayVrEvent vrEvent = new AutoPlayVrEvent();
                EventBus.getDefault().post(vrEvent);

                AutoPlayVrWebViewActivity activity = mReference.get();
                if(activity != null){
                    activity.finish();
                }
            }
        }
    }
}

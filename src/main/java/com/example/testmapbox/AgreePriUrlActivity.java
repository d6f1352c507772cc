/*
 * Shows a policy page in a WebView over a blurred background image and records the user's
 * agreement. The page title and address come from the launching intent's "title" and "url" extras,
 * and each is skipped when empty. Cancel just closes the screen. OK shows a loading state, stores
 * the agreement through MapSharePreUtils, then posts a task that logs device identifiers and opens
 * MainActivity. Setting up the WebView also saves its URL-encoded user agent string.
 */
package com.example.testmapbox;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityAgreeWebviewBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.utils.ThreadManager;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import java.net.URLEncoder;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AgreePriUrlActivity extends BaseActivity {
    private ActivityAgreeWebviewBinding mBinding;
    private static final int REQUEST_CODE_LOCATION = 0x4433;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAgreeWebviewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        ImageView ivBlur = (ImageView)findViewById(R.id.iv_blur_bg);
        // Glide blurs the bundled image with a radius of 20, and centerCrop scales it to fill the
        // ImageView without distortion.
        Glide.with(this).load(R.mipmap.xieyibeijingtupian)
                .transform(new BlurTransformation(20)).centerCrop().into(ivBlur);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            mBinding.tvTitle.setText(title);
        }
        // The WebView settings must be applied before loadUrl so that JavaScript, DOM storage and
        // zoom already hold for the first page load.
        initWebView();
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)){
            mBinding.webView.loadUrl(url);
        }
        mBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The agreement is stored at click time, before the posted task is handed off, so
                // saving it does not wait on the delay.
                MapSharePreUtils.agreePriUrl(AgreePriUrlActivity.this);
                // The runnable goes to ThreadManager.post with 1000. When it runs it clears the
                // loading state and starts MainActivity, and finish() removes this screen so Back
                // does not return to the policy page.
                ThreadManager.post(new Runnable() {
                    @Override
                    public void run() {
                        getImeiAndOaidAndChannel();
                        dismissLoading();
                        Intent intent = new Intent(AgreePriUrlActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                },1000);
            }
        });

    }


    /**
     * Build.BRAND is the consumer-facing brand, which can differ from the maker that getDeviceName
     * returns.
     */
    public static String getDeviceName1() {
        return Build.BRAND;
    }


    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    /**
     * A null context yields an empty string. Otherwise the Android ID comes from DeviceIdentifier.
     */
    public static String getDeviceId(final Context context) {
        if (context == null) {
            return "";
        }
        return DeviceIdentifier.getAndroidID(context);
    }
    /**
     * 返回设备IMEI
     */
    public static String getOAID(final Context context) {
        // The value returned here comes from DeviceIdentifier.getIMEI, and
        // getImeiAndOaidAndChannel logs it as its imei entry.
        return DeviceIdentifier.getIMEI(context);
    }
    /**
     * This returns an empty string in two cases: a null context, or a device that DeviceID reports
     * as not supporting OAID. Only otherwise does it ask DeviceID for the OAID.
     */
    public static String getOAID1(final Context context) {
        if (context == null) {
            return "";
        }
        if (DeviceID.supportedOAID(context)) {
            return DeviceID.getOAID();
        }
        return "";
    }
    /**
     * The context is passed straight to DeviceIdentifier.getOAID, with none of the null or support
     * checks that getOAID1 makes.
     */
    public static String getOAID2(final Context context) {
        return DeviceIdentifier.getOAID(context);
    }


    /**
     * The IMEI, OAID and brand only go to a debug log line. Nothing is returned or stored, and the
     * Android ID and manufacturer helpers are not called here.
     */
    public void getImeiAndOaidAndChannel() {
        String imei = AgreePriUrlActivity.getOAID(this);
        String oaid = AgreePriUrlActivity.getOAID2(this);
        String deviceName1 = AgreePriUrlActivity.getDeviceName1();
        Log.d("设备信息","=getIMEI："+imei+",getOAID:"+oaid+",getDeviceName1:"+deviceName1);
    }


    private void initWebView(){
        WebSettings settings = mBinding.webView.getSettings();
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        //支持自动缩放
        settings.setSupportZoom(true);
        //设置内置的缩放控件
        settings.setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode lets a page that declares no viewport width
        // open zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);

        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        String userAgent = null;
        try {
            // The one-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into '+'. For example, "Mozilla/5.0 (Linux" becomes "Mozilla%2F5.0+%28Linux".
            userAgent = URLEncoder.encode(settings.getUserAgentString());
            MapSharePreUtils.saveUa(this,userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

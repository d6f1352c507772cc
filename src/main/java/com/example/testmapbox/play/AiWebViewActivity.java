/*
 * Hosts a WebView that loads either the URL in the "xy_url" extra or, when that is empty, the HTML
 * string in "url_Str". The page can be closed three ways: the back view, page script calling
 * Android.exitAndroidPage(), or a JavaScript prompt whose message is "native:finish". JavaScript,
 * DOM storage and zoom are enabled, and the cache is bypassed. Each time the activity stops, the
 * page is reloaded.
 */
package com.example.testmapbox.play;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.findmapbox.databinding.ActivityAiwebviewBinding;

/**
 * webview页面
 */
public class AiWebViewActivity extends AppCompatActivity {
    private String mUrl;
    private ActivityAiwebviewBinding mAiwebviewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAiwebviewBinding = ActivityAiwebviewBinding.inflate(getLayoutInflater());
        setContentView(mAiwebviewBinding.getRoot());
        mAiwebviewBinding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = mAiwebviewBinding.webView.getSettings();
        // setMixedContentMode exists only from API 21, so the check keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // LOAD_NO_CACHE makes every load come from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        //支持缩放
        settings.setSupportZoom(true);
        //设置显示缩放按钮
        settings.setBuiltInZoomControls(true);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this starts the page zoomed out to fit the screen
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Exposes WebAppInterface to page script as the global object "Android". Only its
        // @JavascriptInterface methods are callable.
        mAiwebviewBinding.webView.addJavascriptInterface(new WebAppInterface(), "Android");
        // 前一个页面设置的数据
        mUrl = getIntent().getStringExtra("xy_url");
        // A non-empty xy_url takes precedence. Otherwise the HTML extra is rendered directly.
        if (!TextUtils.isEmpty(mUrl)) {
            mAiwebviewBinding.webView.loadUrl(mUrl);
        } else {
            String html = getIntent().getStringExtra("url_Str");
            // Empty base and history URLs, and a null encoding so the WebView applies its default.
            mAiwebviewBinding.webView.loadDataWithBaseURL("", html, "text/html", null, "");
        }
        mAiwebviewBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // When the page calls prompt("native:finish"), the activity finishes and true is
                // returned to mark the prompt handled, so no prompt dialog appears. Any other
                // prompt falls through to the default handling.
                if (TextUtils.equals(message, "native:finish")) {
                    //表示页面关闭
                    finish();
                    return true;
                } else {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
            }
        });
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        mAiwebviewBinding.webView.setWebViewClient(new WebViewClient() {
        });
    }

    public class WebAppInterface {
        WebAppInterface() {
        }

        /**
         * 网页调用,关闭当前页面
         */
        @JavascriptInterface
        public void exitAndroidPage() {
            finish();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Reloads whenever the activity stops. Any exception is printed and otherwise ignored.
            mAiwebviewBinding.webView.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Shows one web page in a WebView, with the "title" extra in the title bar and the page taken from
 * the "xy_url" extra. JavaScript, DOM storage and the wide viewport are turned on. Both the
 * on-screen back button and system back walk the page history before leaving.
 */
package com.example.testmapbox;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.findmapbox.databinding.ActivityXywebviewBinding;

/**
 * Web page (agreement, privacy policy, manual, course…): loads the "xy_url" extra under the "title" extra.
 */
public class XyWebViewActivity extends AppCompatActivity {

    private ActivityXywebviewBinding mXywebviewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mXywebviewBinding = ActivityXywebviewBinding.inflate(getLayoutInflater());
        setContentView(mXywebviewBinding.getRoot());
        mXywebviewBinding.tvTitle.setText(getIntent().getStringExtra("title"));
        WebSettings webSettings = mXywebviewBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mXywebviewBinding.webView.setWebViewClient(new WebViewClient());
        mXywebviewBinding.back.setOnClickListener(v -> onBackPressed());
        String url = getIntent().getStringExtra("xy_url");
        // Without a URL the page stays blank, but the activity still opens.
        if (url != null) {
            mXywebviewBinding.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes only from the first page.
        if (mXywebviewBinding.webView.canGoBack()) {
            mXywebviewBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

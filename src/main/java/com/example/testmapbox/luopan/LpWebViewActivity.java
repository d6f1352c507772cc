/*
 * Shows a web page passed in by intent, either a URL in "xy_url" or raw HTML in "url_Str", with an
 * optional first step that fills GeographyCoverCache before the page appears. onCreate sets up the
 * WebView, the back button and the share button. It then either loads the page at once or calls
 * prepareGeographyCovers, whose listener drives a progress overlay and finally calls
 * showWebContent. While preloading is on, the WebViewClient answers matching requests from the
 * cache before falling back to the network. The destroyed flag and the nulled binding keep late
 * cache callbacks and delayed tasks from touching views after onDestroy.
 */
package com.example.testmapbox.luopan;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityLpwebviewBinding;
import com.example.testmapbox.share.ShareWxDialog;
import com.example.testmapbox.share.WeChatShareLauncher;

import java.util.Locale;

public class LpWebViewActivity extends AppCompatActivity implements ShareWxDialog.ShareCallBack {

    /**
     * Boolean intent extra. When it is true and a URL is given, the page waits until the cover
     * cache reports ready or finishes preparing.
     */
    public static final String EXTRA_PRELOAD_GEOGRAPHY_COVERS = "preload_geography_covers";

    private ActivityLpwebviewBinding mLpwebviewBinding;
    private String mUrl;
    /**
     * Read once in onCreate and read again from the WebViewClient's intercept callbacks, which use
     * it to decide whether to look in the cache.
     */
    private boolean preloadGeographyCovers;
    /**
     * Set first in onDestroy. Every listener callback and the delayed reveal check it, because the
     * binding is nulled right afterwards.
     */
    private boolean destroyed;
    /**
     * Makes showWebContent load the page at most once, so a retry or a second successful finish
     * only toggles visibility.
     */
    private boolean webContentLoaded;
    /**
     * Created on the first prepare and reused on retries, so onDestroy detaches the same instance
     * that was registered.
     */
    private GeographyCoverCache.Listener geographyCoverListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLpwebviewBinding = ActivityLpwebviewBinding.inflate(getLayoutInflater());
        setContentView(mLpwebviewBinding.getRoot());
        mUrl = getIntent().getStringExtra("xy_url");
        preloadGeographyCovers = getIntent().getBooleanExtra(EXTRA_PRELOAD_GEOGRAPHY_COVERS, false);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mLpwebviewBinding.tvTitle.setText(title);
        }

        // The settings and the client must be in place before showWebContent calls loadUrl, which
        // may happen at the end of onCreate.
        configureWebView();
        configureNavigation();
        configureSharing();

        // Preloading needs a URL. With only HTML in "url_Str", the page is shown directly.
        if (preloadGeographyCovers && !TextUtils.isEmpty(mUrl)) {
            prepareGeographyCovers();
        } else {
            showWebContent();
        }
    }

    private void configureWebView() {
        WebSettings webSettings = mLpwebviewBinding.webView.getSettings();
        // Mixed content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // Downloads are handed to whatever external app can view the URL, instead of being saved
        // by the WebView.
        mLpwebviewBinding.webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addCategory("android.intent.category.BROWSABLE");
            startActivity(intent);
        });
        mLpwebviewBinding.webView.setWebViewClient(new WebViewClient() {
            // Used on API 21 and later. A null from the cache means the resource isn't stored, so
            // the default handling fetches it.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (preloadGeographyCovers && request != null) {
                    WebResourceResponse cachedResponse = GeographyCoverCache.openCachedResponse(
                            getApplicationContext(),
                            request.getUrl().toString());
                    if (cachedResponse != null) {
                        return cachedResponse;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            // The older string form, used before API 21, applies the same cache lookup.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (preloadGeographyCovers) {
                    WebResourceResponse cachedResponse = GeographyCoverCache.openCachedResponse(
                            getApplicationContext(),
                            url);
                    if (cachedResponse != null) {
                        return cachedResponse;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            // A null request returns false, so the WebView loads it itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return request != null && handleNavigation(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleNavigation(view, url);
            }
        });
    }

    /**
     * Keeps APK links as external navigation/download requests and every other
     * navigation inside this WebView.
     */
    private boolean handleNavigation(WebView view, String url) {
        // An empty URL returns false so the WebView handles it. Otherwise both branches return
        // true, meaning the activity has taken over the load.
        if (TextUtils.isEmpty(url)) return false;

        // Lowercasing with a fixed locale makes "FILE.APK" match as well.
        if (url.toLowerCase(Locale.US).endsWith(".apk")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    private void configureNavigation() {
        mLpwebviewBinding.back.setOnClickListener(v -> navigateBackOrFinish());

        // Retry reruns the whole prepare step, including the isReady check.
        mLpwebviewBinding.coverCacheRetry.setOnClickListener(v -> prepareGeographyCovers());
    }

    private void configureSharing() {
        // The share button exists only when the caller passes "canShare". The activity is both the
        // dialog's context and its callback, so the user's choice comes back to shareWx or
        // shareWxPyq.
        if (getIntent().getBooleanExtra("canShare", false)) {
            mLpwebviewBinding.tvShare.setVisibility(View.VISIBLE);
            mLpwebviewBinding.tvShare.setOnClickListener(v -> new ShareWxDialog(LpWebViewActivity.this, LpWebViewActivity.this).show());
        } else {
            mLpwebviewBinding.tvShare.setVisibility(View.GONE);
        }
    }

    private void prepareGeographyCovers() {
        // If the cache already holds the covers, the overlay is skipped entirely.
        if (GeographyCoverCache.isReady(this)) {
            showWebContent();
            return;
        }

        showPreparingState();
        if (geographyCoverListener == null) {
            geographyCoverListener = new GeographyCoverCache.Listener() {
                @Override
                public void onPreparing() {
                    if (!destroyed) {
                        showPreparingState();
                    }
                }

                @Override
                public void onProgress(int completed, int cached, int total) {
                    // A total of zero or less is ignored, which also avoids the division by zero
                    // below.
                    if (destroyed || total <= 0) {
                        return;
                    }
                    mLpwebviewBinding.coverCacheProgress.setIndeterminate(false);
                    mLpwebviewBinding.coverCacheProgress.setMax(total);
                    mLpwebviewBinding.coverCacheProgress.setProgress(Math.min(completed, total));
                    // For example, 3 of 8 completed gives 37.5, rounded to 38%. The cap keeps the
                    // label at 100% if completed ever exceeds total.
                    int percent = Math.min(100, Math.round(completed * 100f / total));
                    mLpwebviewBinding.coverCachePercent.setText(percent + "%");
                    mLpwebviewBinding.coverCacheStatus.setText(
                            getString(R.string.geography_cover_cache_count, cached, total));
                }

                @Override
                public void onFinished(boolean success, int completed, int total) {
                    if (destroyed) {
                        return;
                    }
                    if (success) {
                        mLpwebviewBinding.coverCacheProgress.setIndeterminate(false);
                        // Math.max(1, total) fills the bar even when total is 0.
                        mLpwebviewBinding.coverCacheProgress.setMax(Math.max(1, total));
                        mLpwebviewBinding.coverCacheProgress.setProgress(Math.max(1, total));
                        mLpwebviewBinding.coverCachePercent.setText("100%");
                        mLpwebviewBinding.coverCacheStatus.setText(R.string.geography_cover_cache_complete);
                        // The 100% state stays on screen for 180 ms before the page is revealed.
                        // The destroyed check covers the activity closing during that gap.
                        mLpwebviewBinding.coverCacheOverlay.postDelayed(() -> {
                            if (!destroyed) {
                                showWebContent();
                            }
                        }, 180);
                    } else {
                        showPrepareFailure(completed, total);
                    }
                }
            };
        }
        // GeographyCoverCache.prepare gets this activity and the page URL, and reports back
        // through the shared listener.
        GeographyCoverCache.prepare(this, mUrl, geographyCoverListener);
    }

    private void showPreparingState() {
        // INVISIBLE rather than GONE keeps the WebView's layout space while the overlay covers it.
        mLpwebviewBinding.webView.setVisibility(View.INVISIBLE);
        mLpwebviewBinding.coverCacheOverlay.setVisibility(View.VISIBLE);
        mLpwebviewBinding.coverCacheRetry.setVisibility(View.GONE);
        mLpwebviewBinding.coverCacheProgress.setIndeterminate(true);
        mLpwebviewBinding.coverCachePercent.setText(R.string.geography_cover_cache_preparing);
        mLpwebviewBinding.coverCacheStatus.setText(R.string.geography_cover_cache_first_use_description);
    }

    private void showPrepareFailure(int completed, int total) {
        mLpwebviewBinding.coverCacheOverlay.setVisibility(View.VISIBLE);
        mLpwebviewBinding.webView.setVisibility(View.INVISIBLE);
        mLpwebviewBinding.coverCacheProgress.setIndeterminate(false);
        mLpwebviewBinding.coverCacheProgress.setMax(Math.max(1, total));
        // With total 0, the bar gets max 1 and progress min(completed, 1), so it shows either
        // empty or full.
        mLpwebviewBinding.coverCacheProgress.setProgress(Math.min(completed, Math.max(1, total)));
        mLpwebviewBinding.coverCachePercent.setText(R.string.geography_cover_cache_paused);
        // The count message is used only when a total is known.
        if (total > 0) {
            mLpwebviewBinding.coverCacheStatus.setText(
                    getString(R.string.geography_cover_cache_failed_count, completed, total));
        } else {
            mLpwebviewBinding.coverCacheStatus.setText(R.string.geography_cover_cache_failed);
        }
        mLpwebviewBinding.coverCacheRetry.setVisibility(View.VISIBLE);
    }

    private void showWebContent() {
        mLpwebviewBinding.coverCacheOverlay.setVisibility(View.GONE);
        mLpwebviewBinding.webView.setVisibility(View.VISIBLE);
        // Visibility is restored first, so later calls still hide the overlay even though the page
        // isn't loaded again.
        if (webContentLoaded) {
            return;
        }
        webContentLoaded = true;
        if (!TextUtils.isEmpty(mUrl)) {
            mLpwebviewBinding.webView.loadUrl(mUrl);
        } else {
            String urlStr = getIntent().getStringExtra("url_Str");
            // Without a URL, the "url_Str" extra is rendered as HTML text, and a missing extra
            // becomes an empty document.
            mLpwebviewBinding.webView.loadDataWithBaseURL("", urlStr == null ? "" : urlStr, "text/html", null, "");
        }
    }

    private void navigateBackOrFinish() {
        // Steps back through the WebView's history before closing the activity.
        if (mLpwebviewBinding.webView.canGoBack()) {
            mLpwebviewBinding.webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press arriving after onDestroy has cleared the binding.
        if (mLpwebviewBinding == null || !mLpwebviewBinding.webView.canGoBack()) {
            super.onBackPressed();
        } else {
            mLpwebviewBinding.webView.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Only the listener tied to this page is detached.
        GeographyCoverCache.removeListener(geographyCoverListener);
        if (mLpwebviewBinding != null) {
            WebView webView = mLpwebviewBinding.webView;

            // Loading is stopped and the view is detached from its parent before destroy is
            // called.
            webView.stopLoading();

            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
            // The null check in onBackPressed relies on this.
            mLpwebviewBinding = null;
        }
        super.onDestroy();
    }

    @Override
    public void shareWx() {
        shareToWeChat(false);
    }

    @Override
    public void shareWxPyq() {
        shareToWeChat(true);
    }

    /**
     * timeline is true only when called from shareWxPyq. The text of the short toast comes from
     * the launcher's result.
     */
    private void shareToWeChat(boolean timeline) {
        Toast.makeText(this, WeChatShareLauncher.shareWebPage(
                this,
                mUrl,
                "三维地图发现App功能介绍",
                "一看就会，视频教学、案例，持续更新",
                R.mipmap.logo_no_round,
                timeline).userMessage(), Toast.LENGTH_SHORT).show();
    }
}

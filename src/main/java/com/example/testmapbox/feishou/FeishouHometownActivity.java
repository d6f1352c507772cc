package com.example.testmapbox.feishou;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.example.findmapbox.databinding.ActivityFeishouHometownBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.location.AMapLocationClientUtils;
import com.example.testmapbox.login.NewLoginActivity;
import com.example.testmapbox.utils.LocationUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.vr.MyUploadVrListActivity;
import com.example.testmapbox.vr.MyVrZujiActivity;
import com.example.testmapbox.vr.SelectVrPicActivity;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeishouHometownActivity extends BaseActivity {
    /**
     * onPageFinished compares the loaded URL against this exact string before it marks the page
     * ready.
     */
    private static final String PAGE_URL =
            "file:///android_asset/feishou_hometown/index.html";
    private static final String NATIVE_SCHEME = "findmap";
    /**
     * Name of the preferences file. hometownKey suffixes every key inside it with the current user
     * id.
     */
    private static final String HOMETOWN_PREFERENCES =
            "feishou_hometown_location_v1";
    /**
     * Request code that onRequestPermissionsResult matches to recognize this screen's location
     * prompt.
     */
    private static final int REQUEST_LOCATION = 18481;

    private ActivityFeishouHometownBinding binding;
    /**
     * Latest count request. Callbacks from any other call are ignored, so a superseded request
     * cannot overwrite newer state.
     */
    private Call<BaseResponseNew<String>> panoramaCountCall;
    private AMapLocationClientUtils locationClientUtils;
    /**
     * Set first thing in onDestroy. Every async callback checks it before touching views or state.
     */
    private boolean destroyed;
    /**
     * True only after the main page has finished loading, and cleared again on a main-frame error.
     * It gates state pushes and the web-side back handling.
     */
    private boolean pageReady;
    /**
     * True while a location request is outstanding. It blocks a second start and is sent to the
     * page as locationBusy.
     */
    private boolean locating;
    /**
     * Limits automatic locating to one attempt per activity instance, even though onResume runs
     * many times.
     */
    private boolean automaticLocationAttempted;
    /**
     * -1 means unknown and is sent to the page as JSON null. An error status leaves the previous
     * value in place.
     */
    private int panoramaTotal = -1;
    /**
     * Takes one of "loading", "ready", "error" or "login_required".
     */
    private String panoramaStatus = "loading";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() runs before any binding is inflated, so binding stays null and the null checks
        // on it elsewhere take their early paths.
        finish();
    }

    private void configureSystemBars() {
        getWindow().setStatusBarColor(Color.rgb(13, 44, 37));
        getWindow().setNavigationBarColor(Color.rgb(245, 242, 234));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = getWindow().getDecorView();
        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives light status-bar icons. On O and later,
        // the light navigation-bar flag gives dark navigation icons.
        int flags = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    private void configureWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Blocks network loads, so the page can use only bundled assets. All server data reaches
        // it through applyState.
        settings.setBlockNetworkLoads(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }
        binding.webView.setBackgroundColor(Color.rgb(245, 242, 234));
        binding.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request returns false, which lets the WebView load it. Otherwise
                // handleNavigation returns true on every path, so no URL ever loads in place.
                return request != null && handleNavigation(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older-API overload that sends string URLs through the same routing. An empty URL
                // becomes null and is simply blocked.
                return handleNavigation(TextUtils.isEmpty(url) ? null : Uri.parse(url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PAGE_URL.equals(url)) {
                    pageReady = true;
                    pushPageState();
                }
            }

            @Override
            public void onReceivedError(
                    WebView view,
                    WebResourceRequest request,
                    WebResourceError error
            ) {
                // Subresource errors are ignored. A main-frame failure clears pageReady, so pushes
                // stop and Back falls back to the default behavior.
                if (request == null || !request.isForMainFrame()) return;
                pageReady = false;
                showToast("家乡共创页面加载失败，请返回重试");
            }
        });
    }

    private boolean handleNavigation(Uri uri) {
        // Returns true on every path, so the WebView never navigates away. URLs that are not
        // findmap ones are swallowed silently.
        if (uri == null || !NATIVE_SCHEME.equalsIgnoreCase(uri.getScheme())) return true;

        String action = uri.getHost();
        if (TextUtils.isEmpty(action)) return true;
        switch (action.toLowerCase(Locale.US)) {
            case "back":
                finish();
                break;
            case "locate":
                requestHometownLocation();
                break;
            case "upload":
                startPanoramaUpload();
                break;
            case "orders":
                openAccountPage(FeishouOrderListActivity.class);
                break;
            case "works":
                openAccountPage(MyUploadVrListActivity.class);
                break;
            case "take-orders":
                openAccountPage(FeishouReOrderActivity.class);
                break;
            case "footprints":
                openAccountPage(MyVrZujiActivity.class);
                break;
            case "refresh":
                refreshPanoramaCount();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) binding.webView.onResume();
        // Re-fetches the count on each resume, which picks up uploads made on other screens. The
        // final push syncs any state that changed while paused.
        refreshPanoramaCount();
        tryAutomaticHometownLocation();
        pushPageState();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, the reverse of the order used in onResume.
        if (binding != null) binding.webView.onPause();
        super.onPause();
    }

    private void startPanoramaUpload() {
        if (!requireAccount()) return;
        startActivity(new Intent(this, SelectVrPicActivity.class));
    }

    private void openAccountPage(Class<?> target) {
        if (!requireAccount()) return;
        startActivity(new Intent(this, target));
    }

    /**
     * A guest session or an empty user id sends the user to NewLoginActivity, and the caller then
     * abandons its action.
     */
    private boolean requireAccount() {
        if (MapSharePreUtils.isYouke(this)
                || TextUtils.isEmpty(MapSharePreUtils.getUserId(this))) {
            startActivity(new Intent(this, NewLoginActivity.class));
            return false;
        }
        return true;
    }

    private void refreshPanoramaCount() {
        // Unlike requireAccount, this also needs a token. It does not redirect; it just reports
        // login_required to the page.
        if (MapSharePreUtils.isYouke(this)
                || TextUtils.isEmpty(MapSharePreUtils.getUserId(this))
                || TextUtils.isEmpty(MapSharePreUtils.getToken(this))) {
            panoramaTotal = -1;
            panoramaStatus = "login_required";
            pushPageState();
            return;
        }

        // Cancelling the old call makes its onFailure see isCanceled() and stay silent.
        if (panoramaCountCall != null) panoramaCountCall.cancel();
        panoramaStatus = "loading";
        pushPageState();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(this));
        panoramaCountCall = NetWorkUtils.getMapService().getUserVrNum(
                ImeiUtils.getIMEIDeviceId(this),
                MapSharePreUtils.getToken(this),
                params
        );
        panoramaCountCall.enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(
                    Call<BaseResponseNew<String>> call,
                    Response<BaseResponseNew<String>> response
            ) {
                if (destroyed || call != panoramaCountCall) return;
                BaseResponseNew<String> body = response.body();
                Integer total = null;
                if (body != null && body.getCode() == 200) {
                    total = parseNonNegativeInt(body.getData());
                }
                // A non-200 code, a missing body or non-numeric data all count as errors.
                // panoramaTotal then keeps its last value.
                if (total == null) {
                    panoramaStatus = "error";
                } else {
                    panoramaTotal = total;
                    panoramaStatus = "ready";
                }
                pushPageState();
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                // Cancellation comes from a newer refresh or from onDestroy, so it is not shown as
                // an error.
                if (destroyed || call != panoramaCountCall || call.isCanceled()) return;
                panoramaStatus = "error";
                pushPageState();
            }
        });
    }

    /**
     * Traces: " 12 " gives 12, "-3" gives 0, and "abc" or "" gives null.
     */
    private Integer parseNonNegativeInt(String value) {
        if (TextUtils.isEmpty(value)) return null;
        try {
            return Math.max(0, Integer.parseInt(value.trim()));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private void tryAutomaticHometownLocation() {
        if (automaticLocationAttempted
                || hasStoredHometown()
                || MapSharePreUtils.isYouke(this)
                || TextUtils.isEmpty(MapSharePreUtils.getUserId(this))) {
            return;
        }
        // The flag is set before the permission check, so a missing permission is not retried on
        // later resumes. The automatic path never prompts for permission and fails silently.
        automaticLocationAttempted = true;
        if (!hasLocationPermission() || !LocationUtils.isLocServiceEnable(this)) return;
        startHometownLocation(false);
    }

    private void requestHometownLocation() {
        if (!requireAccount() || hasStoredHometown() || locating) return;
        if (!hasLocationPermission()) {
            // Asks for both fine and coarse location. The answer arrives in
            // onRequestPermissionsResult under REQUEST_LOCATION.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    REQUEST_LOCATION
            );
            return;
        }
        startHometownLocation(true);
    }

    private boolean hasLocationPermission() {
        // Either fine or coarse permission is enough.
        return ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
    }

    private void startHometownLocation(boolean userInitiated) {
        if (hasStoredHometown() || locating) return;
        locating = true;
        // The page is told it is busy before the location client starts.
        pushPageState();
        // The client is created lazily, and the callback destroys it after every fix. Each attempt
        // therefore uses a fresh client.
        if (locationClientUtils == null) {
            locationClientUtils = new AMapLocationClientUtils();
        }
        locationClientUtils.startLocation(location -> {
            locating = false;
            if (locationClientUtils != null) {
                locationClientUtils.destroy();
                locationClientUtils = null;
            }
            // Cleanup runs before the destroyed check, so the client is released even when the
            // screen has already gone.
            if (destroyed) return;
            if (isUsableLocation(location)) {
                saveFirstHometown(location);
                // Also updates the shared static coordinates and city held by
                // AMapLocationClientUtils.
                AMapLocationClientUtils.latitude = location.getLatitude();
                AMapLocationClientUtils.longitude = location.getLongitude();
                AMapLocationClientUtils.city = location.getCity();
                showToast("已按首次定位记录家乡");
            } else if (userInitiated) {
                showToast("暂时无法获取位置，请检查定位服务后重试");
            }
            pushPageState();
        }, this);
    }

    @Override
    public void onBackPressed() {
        if (!pageReady || binding == null) {
            super.onBackPressed();
            return;
        }
        // evaluateJavascript delivers a JSON-encoded result, so the string "true" means the page
        // closed a layer itself. Anything else, including the result for an absent object, exits.
        binding.webView.evaluateJavascript(
                "Boolean(window.FindMapHometown&&window.FindMapHometown.closeTopLayer())",
                result -> {
                    if (destroyed) return;
                    if ("true".equals(result)) return;
                    finishAfterWebBack();
                }
        );
    }

    private void finishAfterWebBack() {
        // Runs the default Back behavior directly, skipping the web check in the override.
        super.onBackPressed();
    }

    private boolean isUsableLocation(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) return false;
        String province = location.getProvince();
        // An empty city falls back to the province. For example, province "X" with an empty city
        // gives city "X", so in practice only a zero error code and a non-empty province are
        // needed.
        String city = TextUtils.isEmpty(location.getCity()) ? province : location.getCity();
        return !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city);
    }

    private void saveFirstHometown(AMapLocation location) {
        // The first stored hometown wins and is never overwritten. ad_code is stored as given.
        if (hasStoredHometown()) return;
        String province = location.getProvince();
        String city = TextUtils.isEmpty(location.getCity()) ? province : location.getCity();
        hometownPreferences()
                .edit()
                .putString(hometownKey("province"), province)
                .putString(hometownKey("city"), city)
                .putString(hometownKey("ad_code"), location.getAdCode())
                .apply();
    }

    private boolean hasStoredHometown() {
        return !TextUtils.isEmpty(storedHometownProvince())
                && !TextUtils.isEmpty(storedHometownCity());
    }

    private String storedHometownProvince() {
        return hometownPreferences().getString(hometownKey("province"), "");
    }

    private String storedHometownCity() {
        return hometownPreferences().getString(hometownKey("city"), "");
    }

    private SharedPreferences hometownPreferences() {
        return getSharedPreferences(HOMETOWN_PREFERENCES, MODE_PRIVATE);
    }

    private String hometownKey(String field) {
        // Scopes keys per account. For example, user id 42 gives "province:42", so switching
        // accounts shows that account's own hometown.
        return field + ":" + MapSharePreUtils.getUserId(this);
    }

    private String hometownDisplayName() {
        String province = normalizeRegionName(storedHometownProvince());
        String city = normalizeRegionName(storedHometownCity());
        // With placeholders, province "A省" and city "A市" both normalize to "A", so only "A" is
        // shown. Distinct names are joined with " · ".
        if (TextUtils.equals(province, city) || TextUtils.isEmpty(province)) return city;
        return province + " · " + city;
    }

    private String normalizeRegionName(String value) {
        if (TextUtils.isEmpty(value)) return "";
        // Longer suffixes are removed before shorter ones, so the generic suffix does not leave a
        // fragment behind. replace removes a match anywhere in the name, not only at its end.
        return value
                .replace("特别行政区", "")
                .replace("维吾尔自治区", "")
                .replace("壮族自治区", "")
                .replace("回族自治区", "")
                .replace("自治区", "")
                .replace("省", "")
                .replace("市", "");
    }

    private void pushPageState() {
        if (!pageReady || binding == null || destroyed) return;
        JSONObject state = new JSONObject();
        try {
            boolean bound = hasStoredHometown();
            state.put("locationBound", bound);
            state.put("locationBusy", locating);
            // Hometown fields are JSON null until a hometown is stored for the current user.
            state.put("hometown", bound ? hometownDisplayName() : JSONObject.NULL);
            state.put("hometownCity", bound ? storedHometownCity() : JSONObject.NULL);
            state.put("adopted", panoramaTotal >= 0 ? panoramaTotal : JSONObject.NULL);
            state.put("panoramaStatus", panoramaStatus);

            // 以下字段固定为缺省/不可用
            state.put("contribution", JSONObject.NULL);
            state.put("hometownPoints", JSONObject.NULL);
            state.put("rewardServiceAvailable", false);
        } catch (Exception ignored) {
            return;
        }

        // The state object's toString() embeds it as a JS object literal. The && guard makes the
        // call a no-op if the page has not defined FindMapHometown.
        String script = "window.FindMapHometown&&window.FindMapHometown.applyState(" + state + ");";
        // Posting defers the call to the UI thread, so destroyed and binding are checked again
        // when it actually runs.
        binding.webView.post(() -> {
            if (!destroyed && binding != null) {
                binding.webView.evaluateJavascript(script, null);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_LOCATION) return;
        // Re-checks the real permission state instead of reading grantResults, so a grant of
        // coarse location alone is enough.
        if (hasLocationPermission()) {
            startHometownLocation(true);
        } else {
            showToast("需要定位权限才能记录首次家乡城市");
            pushPageState();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before anything else, so callbacks that fire during teardown return early.
        destroyed = true;
        if (panoramaCountCall != null) {
            panoramaCountCall.cancel();
            panoramaCountCall = null;
        }
        if (locationClientUtils != null) {
            locationClientUtils.destroy();
            locationClientUtils = null;
        }
        if (binding != null) {
            WebView webView = binding.webView;
            webView.stopLoading();
            webView.setWebViewClient(null);
            // The WebView is detached from its parent before destroy(), as the platform requires.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            binding = null;
        }
        super.onDestroy();
    }
}

/*
 * Drives a bottom-sheet card that shows the map point picked by a long press. setData stores the
 * Point and fills in its coordinates, distance and altitude at once. It then resolves a readable
 * address in the background: the system Geocoder runs wherever it is present, and AMap also runs
 * inside a lat/lon box. Both hand their answer to applyResolvedAddress, which keeps it only if the
 * request generation still matches and the source's priority is not lower than the one already
 * shown. A delayed task shows the raw coordinates if no address has arrived. The buttons copy
 * text, post events, open other screens or pass the point to the host's MapLongClickCallBack, and
 * a WeChat share that has no URL yet is parked until the next type "4" URL response finishes or
 * cancels it.
 */
package com.example.testmapbox.vr;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogMapLongClickBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.SearchResultBean;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.example.testmapbox.event.ZuoBiaoEvent;
import com.example.testmapbox.finance.bean.ShareGetUrlBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.layer.QRCodeEncoder;
import com.example.testmapbox.share.ShareNoPicDialog;
import com.example.testmapbox.share.ShareWxDialog;
import com.example.testmapbox.share.WeChatShareLauncher;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ThreadManager;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.search.Country;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapLongClickDialog extends BaseBottomSheetDialog {

    private static final String TAG = "MapLongClickDialog";
    /**
     * Delay before showAddressFallback runs. A lookup that has not answered within 8000 ms leaves
     * the title showing coordinates, but a later answer of the same generation can still replace
     * that text, because the fallback does not set hasResolvedAddress.
     */
    private static final int ADDRESS_FALLBACK_DELAY_MS = 8000;

    private List<Country> countries;
    private SearchResultBean mSearchResultBean;
    private MapLongClickCallBack mapLongClickCallBack;
    /**
     * Share URL results from whenShareGetUrl: Wzm holds type "4" and feeds WeChat location shares;
     * Scm holds type "5".
     */
    private ShareGetUrlBean mShareGetUrlBeanWzm;
    private ShareGetUrlBean mShareGetUrlBeanScm;
    private DialogMapLongClickBinding binding;
    private Context mContext;
    /**
     * QR bitmap written on a worker thread by createCodeMaPic and read on the main looper by
     * mHandler.
     */
    private Bitmap resultBitmap;
    private Point mPoint;
    private GeocodeSearch mGeocoderSearch;
    /**
     * Incremented by every setData and every dismiss. Each async lookup captures the value when it
     * starts, and canUpdateLocationCard rejects any callback whose captured value no longer
     * matches, so answers for an earlier point or a closed card are dropped.
     */
    private int addressRequestGeneration;
    /**
     * Set by show and dismiss and checked by canUpdateLocationCard, so no late callback writes to
     * a dismissed card.
     */
    private boolean dismissed;
    /**
     * True once applyResolvedAddress has accepted an address for the current generation. While it
     * is false, navigation is refused and the coordinate fallback may be shown.
     */
    private boolean hasResolvedAddress;
    /**
     * Priority of the address shown: 0 none, 1 system geocoder, 2 AMap. A lower-priority result is
     * ignored, so a late system answer cannot overwrite AMap's, while an equal priority replaces
     * the shown one.
     */
    private int resolvedAddressPriority;

    /**
     * Lets safeLocationValue wrap one host-callback read in a single try/catch with a default
     * value.
     */
    private interface LocationValueProvider {
        String get();
    }

    /**
     * Bound to the main looper, so the share dialog opened in reply to message 0x1234 is built on
     * the UI thread even though the bitmap is made on a worker.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1234) {
                if (resultBitmap != null) {
                    showShareNoPicDialog();
                } else {
                    showToast("二维码生成失败,请重试");
                }
            }
        }
    };

    @Override
    public void show() {
        // Reset so that callbacks from the next setData can update the card again after an earlier
        // dismiss.
        dismissed = false;
        super.show();
    }

    @Override
    public void dismiss() {
        dismissed = true;
        // Bumping the generation invalidates every lookup still in flight, including the delayed
        // fallback task.
        addressRequestGeneration++;
        if (mGeocoderSearch != null) {
            // Detaching the AMap listener drops any pending reverse-geocode answer;
            // requestAmapReverseGeocode installs a new listener on each request.
            mGeocoderSearch.setOnGeocodeSearchListener(null);
        }
        super.dismiss();
    }

    /**
     * Stores the host callback used for distance, altitude, navigation and sharing; the views are
     * created in initView, not here.
     */
    public MapLongClickDialog(@NonNull Context context, MapLongClickCallBack mMapLongClickCallBack) {
        super(context);
        mapLongClickCallBack = mMapLongClickCallBack;
    }

    @Override
    protected boolean shouldOpen() {
        return true;
    }


    @Override
    protected void initView(Context context) {
        // Kept for the clipboard, intents and network calls that run after initView returns.
        mContext = context;
        binding = DialogMapLongClickBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MapActionSheetUi.bind(binding.getRoot());
        countries = new ArrayList<>();
        countries.add(Country.CHINA);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss first so the generation is bumped before the host reacts to the close.
                dismiss();
                mapLongClickCallBack.closeLongClick();
            }
        });
        binding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the coordinate text: "lon,lat" with six decimals as set by
                // bindBaseLocation, or "--" when setData got no point.
                cmb.setText(binding.tvJw.getText().toString());
                showToast("复制成功");
            }
        });
        binding.tvSczb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ZuoBiaoEvent());
                dismiss();
            }
        });
        binding.tvDhzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPoint != null) {
                    if (mapLongClickCallBack != null) {
                        // Only an address accepted by applyResolvedAddress counts. The coordinate
                        // fallback text in tvTitle is never used, so navigation waits for a real
                        // lookup.
                        String desAddress = resolvedNavigationAddress();
                        if (TextUtils.isEmpty(desAddress)) {
                            showToast("正在通过经纬度获取地址，请稍候或检查网络");
                            return;
                        }
                        // Dismiss before calling the host so the card stops taking address
                        // updates.
                        dismiss();
                        mapLongClickCallBack.daohangLongClick(mPoint, desAddress);
                    }
                }

            }
        });
        binding.tvTjqj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShengqingVrDialog mShengqingVrDialog = new ShengqingVrDialog(context);
                // The point is handed over through a field before show.
                mShengqingVrDialog.mPoint = mPoint;
                mShengqingVrDialog.show();
                dismiss();
            }
        });
        binding.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(binding.tvTitle.getText().toString());
                showToast("已复制");
            }
        });
        binding.tvZbewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title;
                // An empty title is replaced with a fixed placeholder before it is passed to the
                // host.
                if (TextUtils.isEmpty(binding.tvTitle.getText().toString())) {
                    title = "未知";
                } else {
                    title = binding.tvTitle.getText().toString();
                }
                if (mapLongClickCallBack != null) {
                    // The file name comes from a string resource and a timestamp formatted
                    // yyyyMMddHHmmssSSS, so presses more than a millisecond apart get different
                    // names.
                    mapLongClickCallBack.gotoShareImage(mContext.getString(R.string.screenshot_save_file_name, getCurrentTime(DATE_FORMAT_SSSFM_NONE)), mPoint, title);
                }
                dismiss();
            }
        });
        binding.tvFbdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ApplyVrAddressActivity.class);
                // The Point goes to the activity as an extra under this exact key; the receiver
                // must read the same spelling.
                mIntent.putExtra("apply_vr_ponit", mPoint);
                mContext.startActivity(mIntent);
                dismiss();
            }
        });
        binding.tvFxwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWxDialog();
            }
        });
        // Both share URLs are requested as soon as the view exists, so a later share usually finds
        // mShareGetUrlBeanWzm filled. A type 4 failure also cancels a waiting share.
        whenShareGetUrl("4");
        whenShareGetUrl("5");
    }


    private void showShareNoPicDialog() {
        // Repeats the handler's check, so a call without a bitmap does nothing.
        if (resultBitmap == null) {
            return;
        }
        final String title = binding.tvTitle.getText().toString();
        final String titleFinal = TextUtils.isEmpty(title) ? "未知" : title;
        ShareNoPicDialog mDialog = new ShareNoPicDialog(mContext);
        mDialog.setData(resultBitmap, titleFinal, MapSharePreUtils.getUserName(mContext), "收藏码");
        mDialog.show();
        dismiss();
    }

    private void createCodeMaPic(final String url) {
        // Encoding runs on a ThreadManager worker. The result reaches the main looper through
        // mHandler as a message code, not as a return value, and the QR side is the screen width
        // minus ScreenUtils.dip2px of 100.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                //生成二维码
                EventBus.getDefault().post(new ZuoBiaoEvent());
                dismiss();
                resultBitmap = QRCodeEncoder.syncEncodeQRCode(url,
                        ScreenUtils.getScreenWidth(MapApplication.getInstances()) - ScreenUtils.dip2px(MapApplication.getInstances(), 100), Color.BLACK, null);
                mHandler.sendEmptyMessage(0x1234);
            }
        });
    }

    private void whenShareGetUrl(final String type) {
        // type selects which share URL to fetch and user_id comes from stored preferences; the
        // device id and token go in as separate call arguments.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService()
                .whenShareGetUrl(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params)
                .enqueue(new Callback<BaseNewResponse<ShareGetUrlBean>>() {
                    @Override
                    public void onResponse(Call<BaseNewResponse<ShareGetUrlBean>> call, Response<BaseNewResponse<ShareGetUrlBean>> response) {
                        // A missing body, data or url counts as failure. Only type 4 clears a
                        // waiting WeChat share; a type 5 failure is silent here.
                        if (response.body() == null || response.body().data == null || TextUtils.isEmpty(response.body().data.url)) {
                            if (TextUtils.equals(type, "4")) {
                                notifyPendingWechatShareFailed();
                            }
                            return;
                        }
                        // A usable URL is still rejected unless code is 200. The check above runs
                        // first, so a non-200 body without a url returns early and shows no toast.
                        if (response.body().code == 200) {
                            if (TextUtils.equals(type, "4")) {
                                mShareGetUrlBeanWzm = response.body().data;
                                // Finishes a share parked by shareLocationToWechat; does nothing
                                // if none is waiting.
                                continuePendingWechatShare();
                            } else if (TextUtils.equals(type, "5")) {
                                mShareGetUrlBeanScm = response.body().data;
                            }
                        } else {
                            if (TextUtils.equals(type, "4")) {
                                notifyPendingWechatShareFailed();
                            }
                            showToast("操作失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseNewResponse<ShareGetUrlBean>> call, Throwable t) {
                        // On network failure only a waiting type 4 share is told, with a toast. A
                        // type 5 failure leaves mShareGetUrlBeanScm unchanged.
                        if (TextUtils.equals(type, "4")) {
                            notifyPendingWechatShareFailed();
                        }
                    }
                });
    }

    /**
     * This card is dismissed right after the chooser opens. The chooser's callbacks still reach
     * shareLocationToWechat, which reads only mPoint and the share URL fields, and dismiss clears
     * neither.
     */
    private void showShareWxDialog() {
        ShareWxDialog mDialog = new ShareWxDialog(mContext, new ShareWxDialog.ShareCallBack() {
            @Override
            public void shareWx() {
                shareLocationToWechat(false);
            }

            @Override
            public void shareWxPyq() {
                shareLocationToWechat(true);
            }
        });
        mDialog.show();
        dismiss();
    }

    /**
     * Null means no share is waiting; otherwise it holds whether the parked share goes to the
     * timeline (true) or a chat (false). Only one share can be parked, and a second request
     * overwrites the target of the first.
     */
    private Boolean pendingWechatTimeline;

    private void shareLocationToWechat(boolean timeline) {
        if (mPoint == null) {
            showToast("定位信息尚未准备好，请重试");
            return;
        }
        if (mShareGetUrlBeanWzm != null && !TextUtils.isEmpty(mShareGetUrlBeanWzm.url)) {
            // A url that already contains '?' gets "&location=lon,lat", otherwise
            // "?location=lon,lat"; the values use Java's default double-to-text conversion, not
            // fixed decimals.
            String separator = mShareGetUrlBeanWzm.url.contains("?") ? "&" : "?";
            String webpageUrl = mShareGetUrlBeanWzm.url
                    + separator + "location=" + mPoint.longitude() + "," + mPoint.latitude();
            // The toast shows whatever userMessage the launcher result reports, on success or
            // failure.
            showToast(WeChatShareLauncher.shareWebPage(mContext, webpageUrl,
                    "三维地图|分享给你一个定位点",
                    "快来看看这是哪里吧~",
                    R.mipmap.logo_no_round, timeline).userMessage());
            return;
        }
        // With no URL yet, the target is remembered and type 4 is fetched again;
        // continuePendingWechatShare or notifyPendingWechatShareFailed finishes it when the
        // response arrives.
        pendingWechatTimeline = timeline;
        showToast("正在生成分享链接…");
        whenShareGetUrl("4");
    }

    private void continuePendingWechatShare() {
        if (pendingWechatTimeline == null || mShareGetUrlBeanWzm == null
                || TextUtils.isEmpty(mShareGetUrlBeanWzm.url)) {
            return;
        }
        // Cleared before re-entering shareLocationToWechat. With the URL now set, that call shares
        // directly instead of parking again, so it cannot loop.
        boolean timeline = pendingWechatTimeline;
        pendingWechatTimeline = null;
        shareLocationToWechat(timeline);
    }

    private void notifyPendingWechatShareFailed() {
        // With nothing waiting no toast is shown, so a failed startup fetch stays silent.
        if (pendingWechatTimeline == null) {
            return;
        }
        pendingWechatTimeline = null;
        showToast("分享链接获取失败，请重试");
    }

    /**
     * Formats the current time with the given format, or with DATE_FORMAT_SFM (yyyy-MM-dd
     * HH:mm:ss) when null.
     */
    public static String getCurrentTime(SimpleDateFormat timeFormat) {
        long currentTime = System.currentTimeMillis();
        if (timeFormat == null) {
            timeFormat = DATE_FORMAT_SFM;
        }
        return timeFormat.format(new Date(currentTime));
    }

    public final static SimpleDateFormat DATE_FORMAT_SFM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_SSSFM_NONE = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * Requires initView to have run, because the null-point branch writes to binding directly.
     * Clears the previous result, then starts every lookup and the fallback timer under one shared
     * generation.
     */
    public void setData(Point point) {
        // One display generation prevents slow callbacks from an old location.
        final int requestGeneration = ++addressRequestGeneration;
        mPoint = point;
        mSearchResultBean = null;
        hasResolvedAddress = false;
        resolvedAddressPriority = 0;
        // A null point shows placeholders and starts no lookup. The generation was still bumped,
        // so callbacks for the earlier point are dropped.
        if (mPoint == null) {
            binding.tvTitle.setText("无法获取该位置");
            binding.tvDistance.setText("距我:未知");
            binding.tvHaiba.setText("海拔:未知");
            binding.tvJw.setText("--");
            return;
        }

        bindBaseLocation(mPoint);
        // The system geocoder runs whenever the device has one, giving a priority-1 address.
        requestSystemReverseGeocode(mPoint, requestGeneration);
        if (isWithinMainlandChina(mPoint)) {
            // Inside mainland China AMap is queried too; its result outranks the system one.
            // The coordinates and the system result remain as fallbacks.
            requestAmapReverseGeocode(mPoint, requestGeneration);
        }
        // The fallback is scheduled whatever happens; showAddressFallback itself skips when an
        // address arrived or the generation moved on.
        ThreadManager.post(() -> showAddressFallback(requestGeneration), ADDRESS_FALLBACK_DELAY_MS);
    }

    private void bindBaseLocation(@NonNull Point point) {
        if (binding == null || point == null) {
            return;
        }
        // Placeholder until a lookup or the fallback replaces it.
        binding.tvTitle.setText("正在获取详细地址…");
        // Locale.US keeps '.' as the decimal separator, e.g. lon 116.3971281 and lat 39.9165271
        // give "116.397128,39.916527".
        binding.tvJw.setText(String.format(Locale.US, "%.6f,%.6f",
                point.longitude(), point.latitude()));
        // Each host read is wrapped, so an exception or an empty value shows the unknown
        // placeholder instead of breaking the card.
        binding.tvDistance.setText("距我:" + safeLocationValue(() ->
                mapLongClickCallBack.getDistanceLongClick(point)));
        binding.tvHaiba.setText("海拔:" + safeLocationValue(() ->
                mapLongClickCallBack.getHaibaLongClick(point)));
    }

    @NonNull
    private String safeLocationValue(@NonNull LocationValueProvider provider) {
        if (mapLongClickCallBack == null) {
            return "未知";
        }
        try {
            String value = provider.get();
            return TextUtils.isEmpty(value) ? "未知" : value;
        } catch (Exception exception) {
            Log.w(TAG, "Unable to read long-press location detail", exception);
            return "未知";
        }
    }

    private void requestSystemReverseGeocode(@NonNull Point point, int requestGeneration) {
        if (!Geocoder.isPresent()) {
            Log.w(TAG, "System geocoder is unavailable");
            return;
        }
        // The worker holds only the application context, not the dialog's mContext.
        final Context applicationContext = mContext.getApplicationContext();
        ThreadManager.execute(() -> {
            try {
                // getFromLocation is a blocking call, so it runs off the UI thread; it asks for at
                // most one result.
                List<Address> addresses = new Geocoder(applicationContext, Locale.getDefault())
                        .getFromLocation(point.latitude(), point.longitude(), 1);
                String address = firstAddressLine(addresses);
                if (!TextUtils.isEmpty(address)) {
                    // An empty result posts nothing and leaves the fallback timer to cover it.
                    ThreadManager.post(() -> applyResolvedAddress(
                            address, point, requestGeneration, "system", 1));
                }
            } catch (IOException | IllegalArgumentException exception) {
                // Only IOException and IllegalArgumentException are caught; Geocoder throws the
                // latter for a latitude outside -90..90 or a longitude outside -180..180.
                Log.w(TAG, "System reverse geocoding failed", exception);
            }
        });
    }

    private void requestAmapReverseGeocode(@NonNull Point point, int requestGeneration) {
        try {
            // Created once and reused; the listener is replaced on every request and detached by
            // dismiss.
            if (mGeocoderSearch == null) {
                mGeocoderSearch = new GeocodeSearch(mContext.getApplicationContext());
            }
            mGeocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Success needs CODE_AMAP_SUCCESS plus a non-null result and address; anything
                    // else is only logged.
                    String address = rCode == AMapException.CODE_AMAP_SUCCESS
                            && result != null
                            && result.getRegeocodeAddress() != null
                            ? result.getRegeocodeAddress().getFormatAddress() : null;
                    if (!TextUtils.isEmpty(address)) {
                        ThreadManager.post(() -> applyResolvedAddress(
                                address, point, requestGeneration, "amap", 2));
                    } else {
                        Log.w(TAG, "AMap reverse geocoding failed, code=" + rCode);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    // Reverse-geocoding requests do not use this callback.
                }
            });
            LatLonPoint location = new LatLonPoint(point.latitude(), point.longitude());
            // Search radius 100 around the point; "gps" marks the input as GPS coordinates for
            // AMap.
            RegeocodeQuery query = new RegeocodeQuery(location, 100.0f, "gps");
            mGeocoderSearch.getFromLocationAsyn(query);
        } catch (Exception exception) {
            // Any setup exception is logged, and the system lookup and the fallback timer still
            // run.
            Log.w(TAG, "Unable to start AMap reverse geocoding", exception);
        }
    }

    private boolean isWithinMainlandChina(@NonNull Point point) {
        // Example: lon 116.40, lat 39.90 passes all four checks; lon 139.70 fails the longitude
        // upper bound, so AMap is skipped.
        return point != null
                && point.longitude() >= 72.004 && point.longitude() <= 137.8347
                && point.latitude() >= 0.8293 && point.latitude() <= 55.8271;
    }

    @Nullable
    private String firstAddressLine(@Nullable List<Address> addresses) {
        // Only the first Address is used; a null list, an empty list or a null first entry gives
        // null.
        if (addresses == null || addresses.isEmpty() || addresses.get(0) == null) {
            return null;
        }
        Address address = addresses.get(0);
        if (address.getMaxAddressLineIndex() >= 0
                && !TextUtils.isEmpty(address.getAddressLine(0))) {
            return address.getAddressLine(0);
        }
        // Otherwise the parts from country down to feature name are joined with spaces, skipping
        // empty parts and repeats; e.g. parts A, B, B, C give "A B C".
        StringBuilder builder = new StringBuilder();
        appendAddressPart(builder, address.getCountryName());
        appendAddressPart(builder, address.getAdminArea());
        appendAddressPart(builder, address.getLocality());
        appendAddressPart(builder, address.getSubLocality());
        appendAddressPart(builder, address.getThoroughfare());
        appendAddressPart(builder, address.getFeatureName());
        return builder.length() == 0 ? null : builder.toString();
    }

    private void appendAddressPart(@NonNull StringBuilder builder, @Nullable String part) {
        // The repeat check works on substrings, so a part that only occurs inside earlier text
        // (e.g. "York" after "New York") is dropped too.
        if (TextUtils.isEmpty(part) || builder.indexOf(part) >= 0) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(' ');
        }
        builder.append(part);
    }

    private void applyResolvedAddress(@NonNull String address, @NonNull Point point,
                                      int requestGeneration, @NonNull String provider,
                                      int priority) {
        // Drops the result when the card is stale or closed, or when a higher-priority source
        // already won. Equal priority replaces, so of two answers from the same source the later
        // one is kept.
        if (!canUpdateLocationCard(requestGeneration) || TextUtils.isEmpty(address)
                || priority < resolvedAddressPriority) {
            return;
        }
        hasResolvedAddress = true;
        resolvedAddressPriority = priority;
        // A fresh bean is built each time, with the text as both name and address;
        // resolvedNavigationAddress reads it back.
        mSearchResultBean = new SearchResultBean();
        mSearchResultBean.isSelected = true;
        mSearchResultBean.setName(address);
        mSearchResultBean.setAddress(address);
        mSearchResultBean.setLatitude(point.latitude());
        mSearchResultBean.setLongitude(point.longitude());
        binding.tvTitle.setText(address);
        Log.d(TAG, "Long-press address resolved by " + provider);
    }

    @Nullable
    private String resolvedNavigationAddress() {
        // Null means no address is resolved yet; the navigation click then shows a wait toast.
        if (!hasResolvedAddress || mSearchResultBean == null) {
            return null;
        }
        String address = mSearchResultBean.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = mSearchResultBean.getName();
        }
        // Address is preferred over name, and the result is trimmed; blank results give null.
        return TextUtils.isEmpty(address) ? null : address.trim();
    }

    private void showAddressFallback(int requestGeneration) {
        // Runs only for the current generation with no resolved address, so it never overwrites a
        // real address.
        if (!canUpdateLocationCard(requestGeneration)
                || hasResolvedAddress || mPoint == null) {
            return;
        }
        binding.tvTitle.setText(String.format(Locale.US,
                "经度 %.6f，纬度 %.6f（详细地址暂不可用）",
                mPoint.longitude(), mPoint.latitude()));
    }

    private boolean canUpdateLocationCard(int requestGeneration) {
        // The binding must exist, the card must not be dismissed and the generation must still
        // match.
        if (binding == null || dismissed || requestGeneration != addressRequestGeneration) {
            return false;
        }
        // When the context is an Activity, it must not be finishing; isDestroyed is only checked
        // from API 17, where it exists.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return !activity.isFinishing()
                    && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed());
        }
        return true;
    }


    // 根据关键字和确定的城市名查询
    private void getChinaAddress(String keyword, LatLonPoint latLonPoint) {
        // Searches AMap input tips for the keyword near latLonPoint. When no tip comes back, or
        // anything throws, it falls back to getPoiKeyWord.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        try {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, null);
            if (latLonPoint != null) {
                inputtipsQuery.setLocation(latLonPoint);
                inputtipsQuery.setCityLimit(true);
            }
            Inputtips inputTips = new Inputtips(mContext, inputtipsQuery);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    try {
                        if (tipList == null || tipList.isEmpty()) {
                            mSearchResultBean = null;
                        } else {
                            mSearchResultBean = new SearchResultBean();
                            Tip mTip = tipList.get(0);
                            mSearchResultBean.setName(mTip.getName());
                            // The keyword is stored as the address, so locationEnd shows the
                            // keyword as the title while the tip's name goes into name.
                            mSearchResultBean.setAddress(keyword);
                            mSearchResultBean.setLatitude(mTip.getPoint().getLatitude());
                            mSearchResultBean.setLongitude(mTip.getPoint().getLongitude());
                            locationEnd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSearchResultBean = null;
                    }
                    // Also reached after the catch, so an exception inside the listener chains on
                    // to the POI search.
                    if (mSearchResultBean == null) {
                        getPoiKeyWord(keyword);
                    }
                }
            });
            inputTips.requestInputtipsAsyn();
        } catch (Exception e) {
            e.printStackTrace();
            mSearchResultBean = null;
            getPoiKeyWord(keyword);
        }
    }

    private void getPoiKeyWord(final String iKeyword) {
        try {
            // Keyword-only POI search with an empty city string; only the first POI is used.
            PoiSearch.Query query = new PoiSearch.Query(iKeyword, "");
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // A non-success code leaves mSearchResultBean untouched; success with no POIs
                    // clears it and changes nothing on screen.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        mSearchResultBean = null;
                        if (poiResult == null || poiResult.getPois().isEmpty()) {
                        } else {
                            PoiItem mPoiItem = poiResult.getPois().get(0);
                            mSearchResultBean = new SearchResultBean();
                            mSearchResultBean.setName(mPoiItem.getTitle());
                            mSearchResultBean.setAddress(iKeyword);
                            mSearchResultBean.setLatitude(mPoiItem.getLatLonPoint().getLatitude());
                            mSearchResultBean.setLongitude(mPoiItem.getLatLonPoint().getLongitude());
                            locationEnd();
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
            mSearchResultBean = null;
        }
    }

    private void locationEnd() {
        // Rewrites the whole card from mSearchResultBean and mPoint, and does nothing when the
        // bean is null. Unlike bindBaseLocation, it calls the host callbacks directly and formats
        // with the default locale.
        if (null != mSearchResultBean) {
            binding.tvTitle.setText(mSearchResultBean.getAddress());
            binding.tvDistance.setText("距我:" + mapLongClickCallBack.getDistanceLongClick(mPoint));
            binding.tvHaiba.setText("海拔:" + mapLongClickCallBack.getHaibaLongClick(mPoint));
            binding.tvJw.setText(String.format("%.6f", mPoint.longitude()) + "," + String.format("%.6f", mPoint.latitude()));
        }
    }

    private void location(final String iKeyword, double latitude, double longitude) {
        // Wraps the coordinates in an AMap LatLonPoint, latitude first, and starts the keyword
        // search.
        getChinaAddress(iKeyword, new LatLonPoint(latitude, longitude));
    }


    /**
     * Host-supplied hooks. The distance and altitude getters return display text placed after
     * their labels, and an empty return shows the unknown placeholder via safeLocationValue.
     */
    public interface MapLongClickCallBack {

        String getDistanceLongClick(Point mPoint);

        String getHaibaLongClick(Point mPoint);

        void closeLongClick();

        MapView getMapView();

        /**
         * content is the trimmed address accepted by applyResolvedAddress, never the coordinate
         * fallback text.
         */
        void daohangLongClick(Point mPoint, String content);

        /**
         * fileName is built from a resource and a millisecond timestamp; title is the card title,
         * or a placeholder when that is empty.
         */
        void gotoShareImage(String fileName, Point mPoint, String title);
    }

}

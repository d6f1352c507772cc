/*
 * Starts a QR scan once camera permission is held, then sends the first decoded string to one of
 * several handlers: a web-login request, share handlers chosen by a type parameter, a coordinate
 * event, or map-layer import. Layer import first tries to decrypt the string into a layer entity
 * and save it locally, and otherwise looks the code up remotely, upserts the results and announces
 * them on EventBus. Each kind of network request is kept in a field so a newer one cancels the
 * older, and replies are dropped unless they belong to the current call and the host is active.
 * The host must forward permission results to onRequestPermissionsResult and call dispose to
 * cancel in-flight calls.
 */
package com.example.testmapbox.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.http.HttpLinkParser;
import com.example.testmapbox.layer.AddLayerEvent;
import com.example.testmapbox.layer.AddListLayerEvent;
import com.example.testmapbox.layer.RemoteSystemLayerImportGate;
import com.example.testmapbox.layer.UpdateLayerEvent;
import com.example.testmapbox.login.ScanLoginActivity;
import com.example.testmapbox.share.ShareCodeSaveUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.SafeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.maning.mlkitscanner.scan.callback.act.ActResultRequest;
import com.maning.mlkitscanner.scan.callback.act.MNScanCallback;
import com.maning.mlkitscanner.scan.model.MNScanConfig;
import com.maning.mlkitscanner.scan.ui.ScanPreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the scanner library's result callback, so the preview activity's result comes back to
 * onActivityResult here.
 */
public class ScanHelper implements MNScanCallback {

    /**
     * Host activity used for permission checks, toasts, launching activities and the lifecycle
     * check applied before handling network replies.
     */
    public Activity mContext;
    /**
     * Remote layer lookup in flight; non-null only until its reply is consumed, it is replaced, or
     * dispose runs, and callbacks compare against it to ignore stale replies.
     */
    private Call<BaseResponse<List<MapCodeEntity>>> pendingLayerLookupCall;
    /**
     * Web-login request in flight, following the same replace-and-compare rule as the layer
     * lookup.
     */
    private Call<BaseResponseNew<String>> pendingWebLoginCall;

    public ScanHelper(Activity act) {
        this.mContext = act;
    }

    /**
     * Only the camera permission is checked; when missing, a rationale dialog is shown and the
     * scan starts later from onRequestPermissionsResult if the user grants it.
     */
    public void startScan() {
        boolean allPermissionGranted = true;
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            allPermissionGranted = false;
        }
        if (!allPermissionGranted) {
            CheckPermissionDialog.showPermissionTips("\u76f8\u673a\u6743\u9650\u8bf4\u660e", "\u6253\u5f00\u76f8\u673a\u626b\u63cf\u4e8c\u7ef4\u7801", mContext);
            // This request code must match the one checked in onRequestPermissionsResult, or the
            // scan never starts after the grant.
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, MainActivity.CAMERA_REQUEST_PERMISSION_CODE);
        } else {
            initScan();
        }
    }

    /**
     * Builds the scanner configuration and launches the preview activity through ActResultRequest,
     * which returns its result to onActivityResult on this helper.
     */
    private void initScan() {
        //扫描配置
        MNScanConfig scanConfig = new MNScanConfig.Builder()
                .isShowVibrate(true)                        //是否显示震动
                .isShowBeep(true)                           //是否显示音效
                .isShowPhotoAlbum(true)                     //是否显示相册图标
                .isShowLightController(false)               //是否显示灯光控制器图标
                .setScanHintText("")                        //扫描结果提示文字
                .setScanHintTextColor("#FFFFFF")            //扫描结果提示文字颜色
                .setScanHintTextSize(15)                    //扫描结果提示文字大小
                .setBgColor("#33FF0000")                    //扫描区域背景色
                .setLaserStyle(MNScanConfig.LaserStyle.Line)      //设置扫描激光的样式（激光线或者网格）
                .setScanColor("#E61F55")                          //设置扫描激光或网格的颜色
                .setGridScanLineColumn(30)                        //网格扫描线的列数
                .setGridScanLineHeight(1)                         //网格扫描线的高度
                .setFullScreenScan(true)                         //是否全屏识别（false的话只识别扫描框中的码）
                .builder();                                       //创建配置对象

        if (scanConfig == null) {
            scanConfig = new MNScanConfig.Builder().builder();
        }
        Intent intent = new Intent(mContext, ScanPreviewActivity.class);
        // The configuration is passed to the preview activity under this extra key.
        intent.putExtra("INTENT_KEY_CONFIG_MODEL", scanConfig);
        new ActResultRequest(mContext).startForResult(intent, this);
        //加入动画
        mContext.overridePendingTransition(scanConfig.getActivityOpenAnime(), android.R.anim.fade_out);
    }

    /**
     * Result codes 0, 1 and 2 mean success, nothing recognised and cancelled; any other code is
     * ignored. The outer catch only logs, so an unexpected exception, such as a null data intent
     * on success, never reaches the host.
     */
    @Override
    public void onActivityResult(int resultCode, Intent data) {
        try {
            switch (resultCode) {
                case 0://成功
                    ArrayList<String> successDatas = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
                    if (successDatas != null && successDatas.size() > 0) {
                        // Only the first decoded string is used, even if several codes were
                        // recognised.
                        String scanResult = successDatas.get(0);
                        // A string containing the web-token marker skips all other parsing, e.g.
                        // "abc-web_token" goes straight to appScanQrCode.
                        if (TextUtils.isEmpty(scanResult) == false && scanResult.contains("-web_token")) {
                            appScanQrCode(scanResult);
                            return;
                        }
                        try {
                            // A string with no parameters, or with a type not matched below, falls
                            // through to map-code parsing.
                            HashMap<String, String> parseMap = HttpLinkParser.parseParametersUrl(scanResult);
                            if (!parseMap.isEmpty()) {
                                // Types 5 and 6 need a non-empty content parameter and type 3 a
                                // non-empty location; with that parameter missing the string is
                                // treated as a map code instead.
                                if (TextUtils.equals(parseMap.get("type"), "5") && !TextUtils.isEmpty(parseMap.get("content"))) {
                                    //云收藏二维码扫码
                                    ShareCodeSaveUtils.shareCollect(mContext, parseMap.get("content"));
                                    return;
                                } else if (TextUtils.equals(parseMap.get("type"), "6") && !TextUtils.isEmpty(parseMap.get("content"))) {
                                    //分享科建二维码扫码
                                    ShareCodeSaveUtils.shareKejian(mContext, parseMap.get("content"));
                                    return;
                                } else if (TextUtils.equals(parseMap.get("type"), "3") && !TextUtils.isEmpty(parseMap.get("location"))) {
                                    //分享坐标点扫码
                                    String[] location = parseMap.get("location").split(",");
                                    ZbmEvent event = new ZbmEvent();
                                    event.longitude = location[0];
                                    event.latitude = location[1];
                                    // Subscribers receive the coordinates as the raw split
                                    // strings, not parsed numbers.
                                    EventBus.getDefault().post(event);
                                    return;
                                }
                            }
                            // Anything not handled above is treated as a map code.
                            parseMapCode(scanResult);
                        } catch (Exception e) {
                            // Exceptions from parsing or from the share handlers end here with a
                            // toast instead of reaching the outer catch.
                            Toast.makeText(mContext, "\u53d1\u751f\u5f02\u5e38\uff0c\u65e0\u6cd5\u8bc6\u522b\u7684\u4e8c\u7ef4\u7801!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // An empty or missing success list is reported the same way as an
                        // unrecognised scan.
                        Toast.makeText(mContext, "\u672a\u8bc6\u522b\u5230\u4e8c\u7ef4\u7801", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1://未识别到二维码
                    Toast.makeText(mContext, "\u672a\u8bc6\u522b\u5230\u4e8c\u7ef4\u7801", Toast.LENGTH_SHORT).show();
                    break;
                case 2://取消了识别
                    Toast.makeText(mContext, "\u53d6\u6d88", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析二维码
     */
    private void parseMapCode(String mapId) {
        // When decryption yields nothing or the JSON yields no entity, the raw scanned string
        // itself is sent as the code to the remote lookup.
        if (!TextUtils.isEmpty(mapId)) {
            String decryptCode = SafeUtil.Decrypt(mapId);
            MapCodeEntity entity = null;
            if (!TextUtils.isEmpty(decryptCode)) {
                try {
                    Gson gs = new Gson();
                    // Malformed JSON is only logged and leaves entity null, which leads to the
                    // remote lookup with the raw string.
                    entity = gs.fromJson(decryptCode, MapCodeEntity.class);
                } catch (JsonSyntaxException jsonSyntaxException) {
                    jsonSyntaxException.printStackTrace();
                }
                if (null != entity) {
                    //如果是远程数据
                    if (Integer.valueOf(1).equals(entity.getDataType())) {
                        queryMapByCode(entity.getId());
                        return;
                    }
                    //说明是系统主动分享的地图
                    entity.setDataType(null);
                    entity.setShowFlag(null);

                    // An existing local row with the decoded id decides between update and insert.
                    MapCodeEntity localMapCodeEntity = DaoUtilsStore.getInstance().queryMapCodeByCode(entity.id);
                    // A stored row marked as remote sends the id to the remote lookup rather than
                    // overwriting it with the scanned copy.
                    if (localMapCodeEntity != null && Integer.valueOf(1).equals(localMapCodeEntity.getDataType())) {
                        queryMapByCode(entity.getId());
                        return;
                    }

                    if (null != localMapCodeEntity) {
                        // Copying the local primary key makes the update target the existing row
                        // instead of adding a duplicate.
                        entity.setDb_id(localMapCodeEntity.getDb_id());
                        // Only a successful write is announced: UpdateLayerEvent for an existing
                        // layer, AddLayerEvent for a new one.
                        if (DaoUtilsStore.getInstance().getUserDaoUtils().update(entity)) {
                            UpdateLayerEvent updateLayerEvent = new UpdateLayerEvent();
                            updateLayerEvent.mMapCodeEntity = entity;
                            EventBus.getDefault().post(updateLayerEvent);
                        } else {
                            showToast("\u6dfb\u52a0\u56fe\u5c42\u5931\u8d25");
                        }
                    } else {
                        if (DaoUtilsStore.getInstance().getUserDaoUtils().insert(entity)) {
                            AddLayerEvent addLayerEvent = new AddLayerEvent();
                            addLayerEvent.mMapCodeEntity = entity;
                            EventBus.getDefault().post(addLayerEvent);
                        } else {
                            showToast("\u6dfb\u52a0\u56fe\u5c42\u5931\u8d25");
                        }
                    }
                } else {
                    queryMapByCode(mapId);
                }
            } else {
                queryMapByCode(mapId);
            }
        } else {
            showToast("\u672a\u8bc6\u522b\u5230\u4e8c\u7ef4\u7801");
        }
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    //请求远程加载地图
    private void queryMapByCode(String mapId) {
        // An empty code stops here with a toast and no request is made.
        if (TextUtils.isEmpty(mapId)) {
            showToast("\u4e8c\u7ef4\u7801\u6570\u636e\u4e3a\u7a7a!");
            return;
        }
        // Cancelling before replacing keeps at most one lookup in flight; the cancelled call's
        // callback then fails the identity check in consumeActiveLayerLookup.
        if (pendingLayerLookupCall != null) {
            pendingLayerLookupCall.cancel();
        }
        pendingLayerLookupCall = NetWorkUtils.getOldMapService().getMapConfigByIds(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), mapId);
        pendingLayerLookupCall.enqueue(new Callback<BaseResponse<List<MapCodeEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MapCodeEntity>>> call, Response<BaseResponse<List<MapCodeEntity>>> response) {
                // Stale or cancelled replies, and replies arriving while the host is not active,
                // are dropped with no toast.
                if (!consumeActiveLayerLookup(call)) {
                    return;
                }
                if (response.body() == null) {
                    showToast("\u4e0d\u80fd\u8bc6\u522b\u8be5\u4e8c\u7ef4\u7801!");
                    return;
                }
                // A status other than 200 or a missing data list is reported as an unrecognised
                // code.
                if (response.body().getStatus() != 200 || response.body().getData() == null) {
                    showToast("\u4e0d\u80fd\u8bc6\u522b\u8be5\u4e8c\u7ef4\u7801!");
                    return;
                }
                // The gate decides, from the returned layers and the VIP flag, which layers may be
                // imported and whether any were withheld.
                RemoteSystemLayerImportGate.Result result = RemoteSystemLayerImportGate.evaluate(
                        response.body().getData(),
                        MapSharePreUtils.isVip(mContext)
                );
                List<MapCodeEntity> data = result.getAllowedLayers();
                try {
                    if (data != null && !data.isEmpty()) {
                        List<MapCodeEntity> addedLayers = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            MapCodeEntity item = data.get(i);
                            // Each allowed layer is upserted by id, and only those the store
                            // reports as written are announced.
                            if (DaoUtilsStore.getInstance().upsertRemoteSystemLayerById(item)) {
                                addedLayers.add(item);
                            }
                        }
                        // All written layers go out in one AddListLayerEvent; if none was written
                        // the import is reported as failed.
                        if (!addedLayers.isEmpty()) {
                            AddListLayerEvent event = new AddListLayerEvent();
                            event.mMapCodeEntity = addedLayers;
                            EventBus.getDefault().post(event);
                            showToast("\u6dfb\u52a0\u56fe\u5c42\u6210\u529f");
                        } else {
                            showToast("\u6dfb\u52a0\u56fe\u5c42\u5931\u8d25");
                        }
                    } else if (!result.hasLockedLayer()) {
                        showToast("\u4e0d\u80fd\u8bc6\u522b\u8be5\u4e8c\u7ef4\u7801!");
                    }
                    // This also runs after a partial import, so a mix of allowed and locked layers
                    // imports the allowed ones and then opens the purchase page.
                    if (result.hasLockedLayer()) {
                        VipUtils.gotoVipPurchasePage(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MapCodeEntity>>> call, Throwable t) {
                if (!consumeActiveLayerLookup(call)) {
                    return;
                }
                showToast("\u4e0d\u80fd\u8bc6\u522b\u8be5\u4e8c\u7ef4\u7801!");
            }
        });
    }

    /**
     * Accepts a callback only if its call is the current lookup, and clears the field even when
     * the host is inactive, so the same reply is never handled twice.
     */
    private boolean consumeActiveLayerLookup(Call<BaseResponse<List<MapCodeEntity>>> call) {
        if (pendingLayerLookupCall != call) {
            return false;
        }
        pendingLayerLookupCall = null;
        return isHostActive();
    }

    /**
     * Active means not finishing or destroyed and, for lifecycle owners, at least RESUMED; other
     * activities fall back to window focus, so a paused host drops replies.
     */
    private boolean isHostActive() {
        if (mContext == null || mContext.isFinishing() || mContext.isDestroyed()) {
            return false;
        }
        if (mContext instanceof LifecycleOwner) {
            return ((LifecycleOwner) mContext).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return mContext.hasWindowFocus();
    }

    /**
     * After this both fields are null, so callbacks from the cancelled calls fail their identity
     * checks, and calling it again does nothing.
     */
    public void dispose() {
        if (pendingLayerLookupCall != null) {
            pendingLayerLookupCall.cancel();
            pendingLayerLookupCall = null;
        }
        if (pendingWebLoginCall != null) {
            pendingWebLoginCall.cancel();
            pendingWebLoginCall = null;
        }
    }

    /**
     * 执行扫描登录
     */
    private void appScanQrCode(String webToken) {
        // Every occurrence of the marker is removed, e.g. "abc-web_token" becomes "abc".
        String realToken = webToken.replace("-web_token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("token", realToken);
        // The stored user id is sent along with the token.
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        // A newer login scan cancels the older request, whose callback is then ignored.
        if (pendingWebLoginCall != null) {
            pendingWebLoginCall.cancel();
        }
        pendingWebLoginCall = NetWorkUtils.getMapService().appScanQrCode(ImeiUtils.getIMEIDeviceId(mContext),
                MapSharePreUtils.getToken(mContext), params);
        pendingWebLoginCall.enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                // Replies to replaced or disposed calls, or arriving while the host is not active,
                // are ignored.
                if (!consumeActiveWebLoginCall(call)) {
                    return;
                }
                // A reply without a body is dropped silently.
                if (response.body() == null)
                    return;
                // With an empty message the reply counts as failed even if the code is 200; with a
                // message, the server text is shown and code 200 also opens the confirmation
                // screen.
                if (!TextUtils.isEmpty(response.body().getMessage())) {
                    if (response.body().getCode() == 200) {
                        Intent intent = new Intent(mContext, ScanLoginActivity.class);
                        // The stripped token, not the scanned string, is passed on.
                        intent.putExtra("web_token", realToken);
                        mContext.startActivity(intent);
                    }
                    showToast(response.body().getMessage());
                } else {
                    showToast("\u767b\u5f55\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                if (!consumeActiveWebLoginCall(call)) {
                    return;
                }
                showToast("\u767b\u5f55\u5931\u8d25");
            }
        });
    }

    private boolean consumeActiveWebLoginCall(Call<BaseResponseNew<String>> call) {
        if (pendingWebLoginCall != call) {
            return false;
        }
        pendingWebLoginCall = null;
        return isHostActive();
    }


    /**
     * Only the camera request code is handled, and only the first grant result decides whether the
     * scan starts.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The rationale dialog is dismissed whatever the request code.
        CheckPermissionDialog.dismissDialog();
        if (requestCode == MainActivity.CAMERA_REQUEST_PERMISSION_CODE) {
            CheckPermissionDialog.dismissDialog();
            boolean isGrantedAll = false;
            // An empty result array, as when the request is interrupted, counts as not granted.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isGrantedAll = true;
                } else {
                    isGrantedAll = false;
                }
            }
            if (isGrantedAll) {
                initScan();
            }
        }
    }

}

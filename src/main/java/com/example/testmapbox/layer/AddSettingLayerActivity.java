/*
 * Entry screen for adding layers: the user can open a help page, open the custom-layer list, or
 * scan a QR code. A scan result goes from onActivityResult either to the share-code handlers for
 * typed links or to parseMapCode. parseMapCode decrypts the text into a layer entity and stores it
 * locally, or falls back to queryMapByCode to fetch layers from the server. Only one server lookup
 * is live at a time: pendingLayerLookupCall holds it, a new lookup or onDestroy cancels it, and
 * consumeActiveLayerLookup filters its callbacks. Each successful store posts an add or update
 * event on EventBus.
 */
package com.example.testmapbox.layer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import com.example.findmapbox.databinding.ActivityAddSettingLayerBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MainActivity;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.http.HttpLinkParser;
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

public class AddSettingLayerActivity extends BaseActivity implements MNScanCallback {
    private ActivityAddSettingLayerBinding mBinding;
    /**
     * The most recent lookup request; callbacks are matched against this reference, and it is
     * cleared once its own callback is consumed.
     */
    private Call<BaseResponse<List<MapCodeEntity>>> pendingLayerLookupCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAddSettingLayerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBinding.ivSyjc.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 String urlStr = "https://mp.weixin.qq.com/s/pPHVGhxlzNJLWbgG8ugzxw";
                 Uri uri = Uri.parse(urlStr);
                 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                 startActivity(intent);
             }
         }
        );
        mBinding.scanLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is true when camera permission is not yet granted; in that case an
                // explanation dialog is shown and the permission requested, and scanning starts
                // later from onRequestPermissionsResult if the user grants it.
                boolean hasCameraPermission = ActivityCompat.checkSelfPermission(AddSettingLayerActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
                if (hasCameraPermission) {
                    CheckPermissionDialog.showPermissionTips("相机权限说明","打开相机扫描二维码",AddSettingLayerActivity.this);
                    // 请求权限
                    ActivityCompat.requestPermissions(AddSettingLayerActivity.this, new String[]{Manifest.permission.CAMERA}, MainActivity.CAMERA_REQUEST_PERMISSION_CODE);
                } else {
                    initScan(AddSettingLayerActivity.this);
                }
            }
        });
        mBinding.addSelfLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddSettingLayerActivity.this, CustomLayerListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the scanner settings and starts the preview screen through ActResultRequest with this
     * activity as the callback, so the result arrives in onActivityResult(int, Intent) rather than
     * in the platform method.
     */
    public void initScan(Context context) {
        MNScanConfig config = new MNScanConfig
                .Builder()
                //是否震动和音效提示
                .isShowVibrate(true)
                .isShowBeep(true)
                //是否显示相册
                .isShowPhotoAlbum(true)
                //是否显示闪光灯开关
                .isShowLightController(false)
                //提示语
                .setScanHintText("")
                //提示语颜色16进制
                .setScanHintTextColor("#FFFFFF")
                //提示语字体大小
                .setScanHintTextSize(15)
                //背景半透明颜色
                .setBgColor("#33FF0000")
                //扫描线样式
                .setLaserStyle(MNScanConfig.LaserStyle.Line)
                //扫描线颜色
                .setScanColor("#E61F55")
                //矩阵动画扫描线条数
                .setGridScanLineColumn(30)
                //矩阵动画扫描线高度
                .setGridScanLineHeight(1)
                //是否全屏扫描
                .setFullScreenScan(true)
                .builder();
        // Falls back to a default-built config so the intent extra and the open animation below
        // always have a config to read.
        if (config == null) {
            //容错处理
            config = new MNScanConfig.Builder().builder();
        }

        //启动扫码
        Intent intent = new Intent(this, ScanPreviewActivity.class);
        intent.putExtra("INTENT_KEY_CONFIG_MODEL", config);
        new ActResultRequest(this).startForResult(intent, this);
        // Uses the scanner's configured open animation for the entering screen and a fade-out for
        // this one.
        overridePendingTransition(config.getActivityOpenAnime(), android.R.anim.fade_out);

    }


    /**
     *  获取关键字拼接后进行百度搜索
     */
    private void getKeyWord(){
        // Fetches a keyword for this device and token; only a 200 code with data opens a web
        // search for that keyword in the browser, and a failed request does nothing.
        Call<LayerSyjcBean> repo = NetWorkUtils.getMapService().getKeyword(ImeiUtils.getIMEIDeviceId(this), MapSharePreUtils.getToken(this));
        repo.enqueue(new Callback<LayerSyjcBean>() {
            @Override
            public void onResponse(Call<LayerSyjcBean> call, Response<LayerSyjcBean> response) {
                if (response.body() == null) return;
                if (response.body().code == 200 && response.body().data != null) {
                    String urlStr = "https://www.baidu.com/s?wd="+response.body().data.keyword;
                    Uri uri = Uri.parse(urlStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
            @Override
            public void onFailure(Call<LayerSyjcBean> call, Throwable t) {
            }
        });
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        try {
            // Scanner result codes: 0 is success with results, 1 is a failed scan, 2 is a cancel;
            // any other code is ignored.
            switch (resultCode) {
                case 0:
                    //扫码成功
                    ArrayList<String> result = data.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
                    //可能包含多个结果
                    if (result != null && result.size() > 0) {
                        // Only the first decoded result is used when the image holds several
                        // codes.
                        String codeData = result.get(0);
                        try {
                            // A link whose parameters have type 5 or 6 and non-empty content is
                            // handed to ShareCodeSaveUtils; anything else, including text with no
                            // parameters, is treated as a layer code.
                            HashMap<String,String> parmaters = HttpLinkParser.parseParametersUrl(codeData);
                            if(!parmaters.isEmpty()) {
                                if (TextUtils.equals(parmaters.get("type"), "5") && !TextUtils.isEmpty(parmaters.get("content"))) {
                                    ShareCodeSaveUtils.shareCollect(this, parmaters.get("content"));
                                    return;
                                } else if (TextUtils.equals(parmaters.get("type"), "6") && !TextUtils.isEmpty(parmaters.get("content"))) {
                                    ShareCodeSaveUtils.shareKejian(this, parmaters.get("content"));
                                    return;
                                }
                            }
                            parseMapCode(codeData);
                        } catch (Exception e) {
                            // Any parsing or storing error on this path ends in a single
                            // unrecognized-code toast.
                            showToast("发生异常，无法识别的二维码!");
                        }
                    } else {
                        Toast.makeText(AddSettingLayerActivity.this, "未识别到二维码", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1:
                    //扫码失败
                    showToast("未识别到二维码");
                    break;
                case 2:
                    showToast("取消");
                    //用户取消了扫码

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Errors outside the inner try, such as reading extras from a null result intent, are
            // only logged.
            e.printStackTrace();
        }
    }

    /**
     * 解析二维码数据，无法解析出图层时按编码向后台查询
     */
    private void parseMapCode(String data) {
        if(TextUtils.isEmpty(data)) {
            showToast("未识别到二维码");
            return;
        }

        // Encrypted codes decrypt to the JSON of one layer entity; when decryption yields empty
        // text, the raw scanned text is sent to the server as a code instead.
        String jsonStr = SafeUtil.Decrypt(data);
        if (!TextUtils.isEmpty(jsonStr)) {
            MapCodeEntity mapCodeEntity = null;
            try {
                mapCodeEntity = new Gson().fromJson(jsonStr, MapCodeEntity.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Invalid JSON also falls back to a server lookup with the raw scanned text.
            if (mapCodeEntity == null) {
                queryMapByCode(data);
                return;
            }
            // Server-held layers (dataType 1, in the code or locally) are looked up by id; others are stored as shared.
            MapCodeEntity local = DaoUtilsStore.getInstance().queryMapCodeByCode(mapCodeEntity.id);
            // Integer.valueOf(1).equals handles a null dataType without throwing; on this branch
            // the server is queried with the entity id, not the raw scanned text.
            if (Integer.valueOf(1).equals(mapCodeEntity.getDataType()) || (local != null && Integer.valueOf(1).equals(local.getDataType()))) {
                queryMapByCode(mapCodeEntity.getId());
                return;
            }
            // Both fields are cleared before storing, so values carried in the scanned code are
            // not written into the local row.
            mapCodeEntity.setDataType(null);
            mapCodeEntity.setShowFlag(null);
            if (local != null) {
                // Reusing the local database key makes the update overwrite the existing row for
                // this layer id instead of adding a duplicate.
                mapCodeEntity.setDb_id(local.getDb_id());
                // A failed write shows a failure toast and posts no event, and the success toast
                // is skipped.
                if (!DaoUtilsStore.getInstance().getUserDaoUtils().update(mapCodeEntity)) { showToast("添加图层失败"); return; }
                UpdateLayerEvent event = new UpdateLayerEvent();
                event.mMapCodeEntity = mapCodeEntity;
                EventBus.getDefault().post(event);
            } else {
                if (!DaoUtilsStore.getInstance().getUserDaoUtils().insert(mapCodeEntity)) { showToast("添加图层失败"); return; }
                AddLayerEvent event = new AddLayerEvent();
                event.mMapCodeEntity = mapCodeEntity;
                EventBus.getDefault().post(event);
            }
            showToast("添加图层成功");
        } else {
            queryMapByCode(data);
        }
    }


    /**
     * 请求后台，根据编码获取图层详细信息
     */
    private void queryMapByCode(String mapCode) {

        // Empty codes are rejected before any request; a lookup still in flight is cancelled so
        // that only the newest one can deliver results.
        if (TextUtils.isEmpty(mapCode)) {
            showToast("二维码数据为空!");
            return;
        }
        if (pendingLayerLookupCall != null) {
            pendingLayerLookupCall.cancel();
        }

        Call<BaseResponse<List<MapCodeEntity>>> call = NetWorkUtils.getOldMapService().getMapConfigByIds(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this), mapCode);
        pendingLayerLookupCall = call;
        call.enqueue(new Callback<BaseResponse<List<MapCodeEntity>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MapCodeEntity>>> call, Response<BaseResponse<List<MapCodeEntity>>> response) {
                // Stale or cancelled calls, and responses that arrive while the activity is not
                // resumed, stop here with nothing shown.
                if (!consumeActiveLayerLookup(call))return;
                if (response.body() == null) {
                    showToast("不能识别该二维码!");
                    return;
                }
                if (response.body().getStatus() == 200 && response.body().getData() != null) {
                    // 根据查询的结果保存图层
                    RemoteSystemLayerImportGate.Result result =
                            RemoteSystemLayerImportGate.evaluate(response.body().getData(), MapSharePreUtils.isVip(AddSettingLayerActivity.this));
                    List<MapCodeEntity> lists = result.getAllowedLayers();
                    try {
                        if (lists != null && !lists.isEmpty()){
                            List<MapCodeEntity> realAddLayes = new ArrayList<>();
                            for (int i = 0;i < lists.size();i++){
                                MapCodeEntity entity = lists.get(i);
                                // Each allowed layer is upserted by id, and only layers whose
                                // write reports success go into the event; e.g. 3 allowed layers
                                // with 1 failed write post a list of 2.
                                if (DaoUtilsStore.getInstance().upsertRemoteSystemLayerById(entity)) {
                                    realAddLayes.add(entity);
                                }
                            }
                            if (!realAddLayes.isEmpty()){
                                AddListLayerEvent message = new AddListLayerEvent();
                                message.mMapCodeEntity = realAddLayes;
                                EventBus.getDefault().post(message);
                                showToast("添加图层成功");
                            }else {
                                showToast("添加图层失败");
                            }
                        } else if (!result.hasLockedLayer()){
                            showToast("无效二维码");
                        }
                        // Locked layers open the purchase page even after some allowed layers were
                        // added.
                        if (result.hasLockedLayer()) {
                            VipUtils.gotoVipPurchasePage(AddSettingLayerActivity.this);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // Reached on a non-200 status or when the data is missing.
                    showToast("识别该二维码失败!");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MapCodeEntity>>> call, Throwable t) {
                // Same filter as in onResponse, so a cancel caused by a newer lookup or by
                // onDestroy shows no toast.
                if (!consumeActiveLayerLookup(call)) {
                    return;
                }
                showToast("不能识别该二维码!");
            }
        });

    }

    private boolean consumeActiveLayerLookup(Call<BaseResponse<List<MapCodeEntity>>> call) {
        // Reference comparison: only the call currently held counts, so a late callback from a
        // replaced call returns false and leaves the newer call in place.
        if (pendingLayerLookupCall != call) {
            return false;
        }
        // The held call is cleared before the state check, so a response that arrives while the
        // activity is paused is dropped for good rather than kept for later.
        pendingLayerLookupCall = null;
        return !isFinishing()
                && !isDestroyed()
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,  String[] permissions, int[] grantResults) {
        // The explanation dialog shown with the permission request is dismissed whatever the
        // outcome; scanning starts only when the first result is a grant.
        CheckPermissionDialog.dismissDialog();
        if (requestCode == MainActivity.CAMERA_REQUEST_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initScan(this);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Once the field is nulled, a late callback from the cancelled call no longer matches in
        // consumeActiveLayerLookup, so it cannot touch the destroyed activity.
        if (pendingLayerLookupCall != null) {
            pendingLayerLookupCall.cancel();
            pendingLayerLookupCall = null;
        }
        super.onDestroy();
    }
}

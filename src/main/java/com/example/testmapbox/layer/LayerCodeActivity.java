/*
 * Shows a QR code for one layer and lets the user save it to the gallery. onCreate looks up the
 * entity from the "layerId" extra, and sends non-members to the VIP purchase page instead when the
 * layer is masked. For other layers, a worker thread serializes the entity with Gson, passes it
 * through SafeUtil.Encrypt and encodes the result as a QR bitmap with the app logo; mHandler on
 * the main looper then displays it. Saving checks storage permission up to API 28, writes a JPEG
 * to internal storage on a worker thread, then copies it into DCIM on the UI thread. isDownLoading
 * keeps saves from overlapping.
 */
package com.example.testmapbox.layer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivityLayerCodeBinding;
import com.example.testmapbox.CheckPermissionDialog;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.greendao.MapCodeEntity;
import com.example.testmapbox.utils.AndroidRImageSaver;
import com.example.testmapbox.utils.FileUtil;
import com.example.testmapbox.utils.SafeUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LayerCodeActivity extends BaseActivity {

    /**
     * Format getCurrentTime falls back to when it is passed null.
     */
    public final static SimpleDateFormat DATE_FORMAT_SFM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Millisecond timestamp with no separators, filled into the screenshot file name resource.
     */
    public static final SimpleDateFormat DATE_FORMAT_SSSFM_NONE = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private ActivityLayerCodeBinding binding;
    /**
     * Set when a save starts and cleared on each completion path, success or failure, so a second
     * tap only shows a toast.
     */
    private boolean isDownLoading;
    /**
     * Written by the QR worker thread and read on the main thread. It stays null when Encrypt or
     * the encoder yields nothing.
     */
    private Bitmap resultBitmap;
    /**
     * Request code matched in onRequestPermissionsResult to resume the save after a grant.
     */
    private static final int REQUEST_WRITE_CODE = 17442;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLayerCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        // The QR view is square, sized to the screen width minus 100dp, which matches the size the
        // bitmap is encoded at.
        ViewGroup.LayoutParams ivCodeLayoutParams = binding.ivCode.getLayoutParams();
        int padding = ScreenUtils.dip2px(this, 100);
        int size = ScreenUtils.getScreenWidth(this) - padding;
        ivCodeLayoutParams.width = size;
        ivCodeLayoutParams.height = size;
        binding.ivCode.setLayoutParams(ivCodeLayoutParams);

        String stringExtra = getIntent().getStringExtra("layerId");
        // An empty or unknown layer id closes the screen with a toast before anything is encoded.
        if (TextUtils.isEmpty(stringExtra)){
            showToast("不识别的图源");
            finish();
            return;
        }
        MapCodeEntity mapCodeEntity = DaoUtilsStore.getInstance().queryMapCodeByCode(stringExtra);
        if (mapCodeEntity == null){
            showToast("不识别的图源");
            finish();
            return;
        }
        // A masked layer opens the VIP purchase page and finishes, so no QR code is produced for
        // it.
        if (LayerAccessPolicy.shouldMask(mapCodeEntity, MapSharePreUtils.isVip(this))) {
            VipUtils.gotoVipPurchasePage(this);
            finish();
            return;
        }
        binding.tvName.setText(mapCodeEntity.mapName);
        showLoading();
        // Encoding runs off the main thread. Message 0x1234 is sent whether or not a bitmap was
        // produced, so the loading indicator is always dismissed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String encrypt = SafeUtil.Encrypt(new Gson().toJson(mapCodeEntity));
                if (encrypt != null){
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_no_round,null);
                    int screenWidth = ScreenUtils.getScreenWidth(MapApplication.getInstances());
                    int dip2px = ScreenUtils.dip2px(MapApplication.getInstances(), 100);
                    resultBitmap = QRCodeEncoder.syncEncodeQRCode(encrypt,
                            screenWidth - dip2px, Color.BLACK,logo);
                }
                mHandler.sendEmptyMessage(0x1234);
            }
        }).start();
    }

    private void saveImage() {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 29 the write-permission check is skipped. On older versions without the grant,
        // it shows an explanation dialog, requests the permission, and resumes from
        // onRequestPermissionsResult.
        if (sdkInt > Build.VERSION_CODES.P || (ContextCompat.checkSelfPermission(LayerCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            startSaveImage();
        } else {
            CheckPermissionDialog.showPermissionTips("存储权限说明", "获取存储权限提供图片保存功能", this);
            ActivityCompat.requestPermissions(LayerCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_CODE);
        }
    }

    public void startSaveImage(){
        // Stops a tap that comes before encoding has finished, or after encoding has failed.
        if (resultBitmap == null) {
            Toast.makeText(LayerCodeActivity.this, "图片地址为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isDownLoading) {
            Toast.makeText(LayerCodeActivity.this, "正在下载中", Toast.LENGTH_SHORT).show();
            return;
        }
        isDownLoading = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                downLoadCodeImage();
            }
        }).start();
    }

    private void downLoadCodeImage() {
        // The name comes from the string resource with a fresh timestamp, and the file goes in the
        // app's internal files directory.
        String filename = getString(R.string.screenshot_save_file_name,
                getCurrentTime(DATE_FORMAT_SSSFM_NONE));
        File file = new File(MapApplication.instances.getFilesDir(), filename);

        try {
            try (OutputStream fos = new FileOutputStream(file)) {
                // Writes a JPEG at quality 100; try-with-resources also closes the stream.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }

            // A path ending in ".0" is copied to one with ".jpg" in place of ".0". If that copy
            // throws, the original file is still passed on.
            if (file.getAbsolutePath().endsWith(".0")) {
                try {
                    File rFile = new File(file.getAbsolutePath().replace(".0", ".jpg"));
                    FileUtil.copyFile(file.getAbsolutePath(), rFile.getAbsolutePath());
                    file = rFile;
                } catch (Exception e) {
                }
                downloadFile(file);
            } else {
                downloadFile(file);
            }

        } catch (Exception error) {
            Log.e("xxxxxxxxx", "Error writing bitmap", error);

            // Clearing the flag here lets the user retry after a failed write.
            isDownLoading = false;
            // Runs on a worker thread, so the toast has to be posted to the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LayerCodeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void downloadFile(File file) {
        // The DCIM copy and the toasts run on the UI thread. The DCIM name uses a new timestamp,
        // so it can differ from the internal file's name.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(file.getAbsolutePath())) {
                    isDownLoading = false;
                    Toast.makeText(LayerCodeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean isSaveSuccess = AndroidRImageSaver.saveImageFile2DCIM(
                        getString(R.string.screenshot_save_file_name,
                                getCurrentTime(DATE_FORMAT_SSSFM_NONE)), file.getAbsolutePath());

                if (isSaveSuccess) {
                    Toast.makeText(LayerCodeActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LayerCodeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
                isDownLoading = false;
            }
        });

    }

    /**
     * Formats the current time with the given format; null selects DATE_FORMAT_SFM.
     */
    public static String getCurrentTime(SimpleDateFormat simpleDateFormat) {
        if (simpleDateFormat == null) {
            simpleDateFormat = DATE_FORMAT_SFM;
        }
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The explanation dialog is closed whatever the result. Only a grant for
        // REQUEST_WRITE_CODE continues the save, and a denial does nothing more.
        CheckPermissionDialog.dismissDialog();
        if (requestCode == REQUEST_WRITE_CODE){
            if (grantResults.length > 0){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startSaveImage();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Bound to the main looper, so the worker thread's result is applied on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1234){
                dismissLoading();
                if (resultBitmap != null)
                    Glide.with(MapApplication.instances).load(resultBitmap).into(binding.ivCode);
                else
                    showToast("二维码生成失败,请重试");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            // Drops a pending 0x1234 message so it is not handled after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

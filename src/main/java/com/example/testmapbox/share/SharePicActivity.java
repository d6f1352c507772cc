/*
 * Builds a shareable picture from a background image received in the Intent and a QR code for a
 * server-issued URL that carries the location. onCreate loads the background, then whenShareGetUrl
 * fetches the URL. createCodeMaPic encodes it on a worker thread into resultBitmap, and mHandler
 * shows the result on the main thread and opens the share sheet. The sheet's choices come back
 * through ShareMapDialog.ShareCallBack. The two WX options and sharePic save a snapshot of flPic
 * once and reuse its path, while shareNoPic hands the QR bitmap to ShareNoPicDialog.
 */
package com.example.testmapbox.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ActivitySharePicBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.bean.ShareGetUrlBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.layer.QRCodeEncoder;
import com.example.testmapbox.utils.AndroidRImageSaver;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ThreadManager;
import com.example.testmapbox.utils.ViewUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharePicActivity extends BaseActivity implements ShareMapDialog.ShareCallBack {
    private ActivitySharePicBinding binding;
    private ShareMapDialog mShareMapDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySharePicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // Without the extra, no background, URL or QR code is loaded, but the share button still
        // opens the sheet.
        mShareJumpBean = (ShareJumpBean)getIntent().getSerializableExtra("mShareJumpBean");
        if(mShareJumpBean!=null){
            Glide.with(this).load(mShareJumpBean.filePath).into(binding.ivBg);
            // ShareUtils.init sets the file provider before any share can run.
            ShareUtils.init();
            whenShareGetUrl();
        }
    }
    private ShareJumpBean mShareJumpBean;
    private Bitmap resultBitmap;
    /**
     * Runs on a ThreadManager worker and hands its result back through the resultBitmap field and
     * a 0x1234 message to mHandler, not through a return value.
     */
    private void createCodeMaPic(String url) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Returning here sends no message, so mHandler never runs and dismissLoading is
                // not called.
                if (mShareJumpBean == null){
                    return;
                }
                // The location is joined with '&' after a query, else with '?'. For example, x?id=1
                // becomes x?id=1&location=116.4,39.9 (longitude first).
                String userInput = url+(url.contains("?") ? "&" : "?")+"location="+mShareJumpBean.longitude+","+mShareJumpBean.latitude;
                // The decoded logo is passed to the encoder as its icon. The code width is the
                // screen width minus 100dp, for example 1080 - 300 = 780px at density 3.
                Bitmap backBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_no_round,null);
                //二维码的宽度
                int QR_WIDTH = ScreenUtils.getScreenWidth(MapApplication.getInstances()) - ScreenUtils.dip2px(MapApplication.getInstances(),100);
                //生成带图标的二维码
                resultBitmap = QRCodeEncoder.syncEncodeQRCode(userInput,
                        QR_WIDTH,
                        Color.BLACK,backBitmap);
                // resultBitmap is written before this send. The handler reads it on the main
                // thread, where null means encoding failed.
                mHandler.sendEmptyMessage(0x1234);
            }
        });
    }
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only this code is handled. It must match the value sent from createCodeMaPic. Once the
            // screen is finishing or gone, nothing is shown on it.
            if(msg.what==0x1234 && !isFinishing() && !isDestroyed()){
                dismissLoading();
                if(resultBitmap!=null){
                    Glide.with(MapApplication.instances).load(resultBitmap).into(binding.ivCode);
                    // The share sheet opens on its own once the code is ready, without waiting for
                    // a tap on tvShare.
                    showShareDialog();
                }else {
                    showToast("二维码生成失败,请重试");
                }
            }
        }
    };

    /**
     * 分享获取url
     *
     */
    private void whenShareGetUrl() {
        // Only a 200 code with non-null data continues to QR generation. A missing body or data,
        // or a network failure, ends silently and leaves no code on screen.
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("user_id",  MapSharePreUtils.getUserId(this));
        NetWorkUtils.getMapService().whenShareGetUrl(ImeiUtils.getIMEIDeviceId(this),MapSharePreUtils.getToken(this),map).enqueue(new Callback<BaseNewResponse<ShareGetUrlBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<ShareGetUrlBean>> call, Response<BaseNewResponse<ShareGetUrlBean>> response) {
                if (response.body()==null||response.body().data==null){
                    return;
                }
                if (response.body().code==200){
                         createCodeMaPic(response.body().data.url);
                }else {
                    showToast("操作失败");
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<ShareGetUrlBean>> call, Throwable t) {
            }
        });
    }

    /**
     * One sheet is reused per activity. A visible one is dismissed before show, so it restarts
     * instead of a second sheet stacking on top.
     */
    private void showShareDialog() {
        if (mShareMapDialog == null) {
            mShareMapDialog = new ShareMapDialog(this, this);
        } else {
            if (mShareMapDialog.isShowing()) {
                mShareMapDialog.dismiss();
            }
        }
        mShareMapDialog.show();
    }


    @Override
    public void shareWx() {
        shareSnapshotToWeChat(false);
    }

    @Override
    public void shareWxPyq() {
        shareSnapshotToWeChat(true);
    }

    private String mShareFilePath;
    /**
     * A failed save leaves mShareFilePath empty, so the launcher gets a null File, and whatever it
     * returns is shown through userMessage. shareWx passes false and shareWxPyq passes true.
     */
    private void shareSnapshotToWeChat(boolean timeline) {
        getSnapBitmap();
        showToast(WeChatShareLauncher.shareImage(this,
                TextUtils.isEmpty(mShareFilePath) ? null : new File(mShareFilePath), timeline).userMessage());
    }


    @Override
    public void shareNoPic() {
        // Reads mShareJumpBean.title directly, so this depends on the Intent extra being present.
        // resultBitmap can still be null if the code is not ready, which leaves the image empty.
        ShareNoPicDialog shareNoPicDialog = new ShareNoPicDialog(this);
        shareNoPicDialog.setData(resultBitmap,mShareJumpBean.title,MapSharePreUtils.getUserName(this),"坐标码");
        shareNoPicDialog.show();
    }
    public final static SimpleDateFormat DATE_FORMAT_SFM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//年月日时分秒
    public final static SimpleDateFormat DATE_FORMAT_SSSFM_NONE = new SimpleDateFormat("yyyyMMddHHmmssSSS");//年月日时分秒毫秒

    @Override
    public void sharePic() {
        getSnapBitmap();
        // Only success is reported. A failed save gives no message.
        if (!TextUtils.isEmpty(mShareFilePath)){
            showToast("保存成功");
        }
    }

    private void getSnapBitmap() {
        // Only the first call renders and saves. Later calls reuse the stored path, so one file
        // serves sharePic and both WX options even if the view has changed since.
        if (TextUtils.isEmpty(mShareFilePath)){
            Bitmap bitmap = ViewUtils.viewConversionBitmap(binding.flPic);
            Uri imageUri = AndroidRImageSaver.saveImageBitmap2DCIM(getString(R.string.screenshot_save_file_name,getCurrentTime(DATE_FORMAT_SSSFM_NONE)), bitmap);
            mShareFilePath = AndroidRImageSaver.getRealFilePath(this, imageUri);
        }
    }

    /**
     * Same fallback as ShareNoPicDialog.getCurrentTime: a null format uses DATE_FORMAT_SFM.
     */
    public static String getCurrentTime(SimpleDateFormat dateFormat) {
        if (null == dateFormat) {
            // 默认为年月日时分秒
            dateFormat = DATE_FORMAT_SFM;
        }
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
}

/*
 * Shows a promotion image with a QR code and a caption the user can step through, and lets them
 * share the composed poster to WeChat or save it to the gallery. Three inputs arrive on their own:
 * Glide loads the image from the intent's imgUrl, a worker thread encodes the QR code from
 * mShareGetUrlBean.url and hands it back through mHandler, and queryImageText fetches the caption
 * list for img_id. A poster counts as ready only once all three views are filled; it is drawn from
 * llCodeContent into a bitmap. The written share file is cached in mShareFilePath and reset to
 * null whenever the image, QR code or caption changes, so the next share draws a new file.
 */
package com.example.testmapbox.finance;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.findmapbox.databinding.ActivityFinacePicBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.finance.bean.FinacePicDetailBean;
import com.example.testmapbox.finance.bean.ShareGetUrlBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.layer.QRCodeEncoder;
import com.example.testmapbox.share.WeChatShareLauncher;
import com.example.testmapbox.utils.AndroidRImageSaver;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FinacePicDetailActivity extends BaseActivity {
    private static final String TAG = "FinacePicDetail";
    private ActivityFinacePicBinding mBinding;
    /**
     * Default pattern used by getCurrentTime when it is given null.
     */
    public static final SimpleDateFormat DATE_FORMAT_SFM =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//时间 年月日时分秒
    /**
     * Timestamp with milliseconds, used in poster file names so each name carries the time down to
     * the millisecond.
     */
    public static final SimpleDateFormat DATE_FORMAT_SSSFM_NONE =
            new SimpleDateFormat("yyyyMMddHHmmssSSS");//时间 年月日时分秒毫秒--无格式
    private String img_id;
    /**
     * Absolute path of the last written share PNG; null means the next share must draw and write a
     * new one.
     */
    private String mShareFilePath;
    /**
     * QR bitmap set on the worker thread and read on the main thread only after message 0x1234
     * arrives.
     */
    private Bitmap resultBitmap;
    private List<FinacePicDetailBean> finacePicDetailBeans;
    private ShareGetUrlBean mShareGetUrlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityFinacePicBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        img_id = getIntent().getStringExtra("img_id");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        Glide.with(FinacePicDetailActivity.this).asBitmap().load(imgUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A newly loaded image invalidates the cached share file; returning false
                        // still lets Glide place the bitmap into ivCard.
                        mShareFilePath = null;
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(mBinding.ivCard);
        // If this extra is absent the QR thread returns without posting, so ivCode stays empty and
        // isPosterReady keeps returning false.
        mShareGetUrlBean = (ShareGetUrlBean) getIntent().getSerializableExtra("mShareGetUrlBean");
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.ivLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0, so tapping back on the first caption just shows it again.
                if (mPosition > 0) mPosition--;
                updateTextView(mPosition);
            }
        });

        mBinding.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only while a later caption exists; before the list has loaded it
                // moves forward anyway, and updateTextView ignores an index past the end.
                if (finacePicDetailBeans == null || mPosition < finacePicDetailBeans.size() - 1) mPosition++;
                updateTextView(mPosition);
            }
        });

        mBinding.llShare1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePoster(false);
            }
        });
        mBinding.llShare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePoster(true);
            }
        });
        mBinding.llShare3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePosterToGallery();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mShareGetUrlBean == null) return;
                // QR side is 56 dp in pixels; encoding runs off the main thread and the result
                // goes back as message 0x1234 through mHandler.
                final int s = ScreenUtils.dip2px(MapApplication.getInstances(), 56);
                resultBitmap = QRCodeEncoder.syncEncodeQRCode(mShareGetUrlBean.url, s, Color.BLACK);
                mHandler.sendEmptyMessage(0x1234);
            }
        }).start();
        // Lets the bottom caption scroll when it is longer than its view.
        mBinding.tvBottomContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        queryImageText();
    }
    /**
     * Ready means image, QR code and caption are all showing; otherwise it asks for the captions
     * again if none have arrived yet and shows a please-wait toast.
     */
    private boolean isPosterReady() {
        if (mBinding.ivCard.getDrawable() == null
                || mBinding.ivCode.getDrawable() == null
                || TextUtils.isEmpty(mBinding.tvContent.getText())) {
            if (finacePicDetailBeans == null) {
                queryImageText();
            }
            showToast("素材正在加载，请稍候");
            return false;
        }
        return true;
    }

    /**
     * Reuses the cached file if it still exists and is non-empty; otherwise draws llCodeContent
     * into a PNG under promotion_share in the external cache dir, falling back to the internal
     * cache dir. Returns null if the folder, the drawing or the write fails.
     */
    private File getOrCreateShareFile() {
        if (!TextUtils.isEmpty(mShareFilePath)) {
            File cachedFile = new File(mShareFilePath);
            if (cachedFile.isFile() && cachedFile.length() > 0) {
                return cachedFile;
            }
        }
        File cacheBaseDir = getExternalCacheDir();
        if (cacheBaseDir == null) {
            cacheBaseDir = getCacheDir();
        }
        File shareDir = new File(cacheBaseDir, "promotion_share");
        if (!shareDir.exists() && !shareDir.mkdirs()) {
            Log.e(TAG, "Unable to create share cache directory: " + shareDir);
            return null;
        }
        Bitmap outputBitmap = ViewUtils.viewConversionBitmapNoLayout(mBinding.llCodeContent);
        if (outputBitmap == null) {
            return null;
        }

        File outputFile = new File(shareDir, "promotion-" + getCurrentTime(DATE_FORMAT_SSSFM_NONE) + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            if (!outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                return null;
            }
            outputStream.flush();
            // The path is cached only after compress succeeds, so a failed write is never reused.
            mShareFilePath = outputFile.getAbsolutePath();
            return outputFile;
        } catch (IOException e) {
            Log.e(TAG, "Unable to create share image", e);
            return null;
        } finally {
            // Recycled on every path, as the bitmap is needed only for this write.
            outputBitmap.recycle();
        }
    }

    private void sharePoster(boolean shareToMoments) {
        if (!isPosterReady()) {
            return;
        }
        File shareFile = getOrCreateShareFile();
        if (shareFile == null) {
            showToast("分享图片生成失败，请重试");
            return;
        }
        // The launcher's result message is shown as a toast whether sharing worked or not.
        showToast(WeChatShareLauncher.shareImage(this, shareFile, shareToMoments).userMessage());
    }

    private void savePosterToGallery() {
        if (!isPosterReady()) {
            return;
        }
        // Saving always draws a new bitmap rather than reusing the cached share file, and recycles
        // it once the save call returns.
        Bitmap outputBitmap = ViewUtils.viewConversionBitmapNoLayout(mBinding.llCodeContent);
        if (outputBitmap == null) {
            showToast("图片生成失败，请重试");
            return;
        }
        try {
            if (AndroidRImageSaver.saveImageBitmap2DCIM(
                    "promotion-" + getCurrentTime(DATE_FORMAT_SSSFM_NONE) + ".png", outputBitmap) != null) {
                showToast("保存成功，请前往系统图库查看");
            } else {
                showToast("保存失败，请重试");
            }
        } finally {
            outputBitmap.recycle();
        }
    }

    private int mPosition=0;
    /**
     * Bound to the main looper so the QR result from the worker thread is applied to the views on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1234) {
                dismissLoading();
                if (resultBitmap != null) {
                    mBinding.ivCode.setImageBitmap(resultBitmap);
                    // A new QR code invalidates the cached share file.
                    mShareFilePath = null;
                } else {
                    showToast("二维码生成失败,请重试");
                }
            }
        }
    };

    /**
     * A null format falls back to DATE_FORMAT_SFM, giving for example "2020-01-02 03:04:05".
     */
    public static String getCurrentTime(SimpleDateFormat dateFormat) {
        if (dateFormat == null) {
            dateFormat = DATE_FORMAT_SFM;
        }
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
    /**
     * On code 200 with data, replaces the caption list and shows the entry at mPosition; a non-200
     * code with data shows a generic failure toast; a null body or null data is ignored without a
     * message.
     */
    private void queryImageText() {
        HashMap<String, String> params = new HashMap<>();
        params.put("img_id", img_id);
        NetWorkUtils.getMapService().queryImageText(ImeiUtils.getIMEIDeviceId(FinacePicDetailActivity.this),
                MapSharePreUtils.getToken(FinacePicDetailActivity.this),
                params).enqueue(new retrofit2.Callback<BaseNewResponse<List<FinacePicDetailBean>>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<List<FinacePicDetailBean>>> call, Response<BaseNewResponse<List<FinacePicDetailBean>>> response) {
                if (response.body() != null && response.body().data != null) {
                    if (response.body().code == 200) {
                        finacePicDetailBeans = response.body().data;
                        updateTextView(mPosition);
                    } else {
                        showToast("操作失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<List<FinacePicDetailBean>>> call, Throwable t) {
                Log.e(TAG, "queryImageText failed", t);
                showToast("文字加载失败，请重试");
            }
        });
    }

    private void updateTextView(int index) {
        // An empty list or an index out of range leaves both texts as they are; otherwise both
        // views show the same caption and the cached share file is reset.
        if (finacePicDetailBeans != null && index >= 0 && !finacePicDetailBeans.isEmpty() && finacePicDetailBeans.size() > index) {
            mShareFilePath = null;
            mBinding.tvContent.setText(finacePicDetailBeans.get(index).getContent());

            mBinding.tvBottomContent.setText(finacePicDetailBeans.get(index).getContent());
        }
    }
}

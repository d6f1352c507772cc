/*
 * Besides delete, the menu works through two paths. The code path fetches a base URL from
 * whenShareGetUrl, appends the directory's share_code, and encodes the result as a QR bitmap on a
 * ThreadManager worker. The main-thread handler then opens a ShareNoPicDialog or reports failure.
 * The share path opens a KejianShareCodeDialog with the first child's position and type 3. setData
 * must come first, because the shared flag it stores hides entries and selects the delete
 * endpoint.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogKjShareDelBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.finance.bean.ShareGetUrlBean;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.layer.QRCodeEncoder;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.share.ShareNoPicDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ThreadManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Menu for a directory (KejinListBean): delete, rename, share code and QR code. isDeleteKj is true
 * once a delete call returns code 200.
 */
public class KejianShareDelDialog extends IconSizeDialog {
    private DialogKjShareDelBinding mBinding;
    private KejinListBean mKejinListBean;
    /**
     * True for directories from the shared list; delete then uses drawingPublicDel, and setData
     * hides share, code and rename.
     */
    private boolean isShare;
    private Context mContext;
    public boolean isDeleteKj;

    /**
     * Written on the worker thread in createCodeMaPic and read on the main thread after the
     * handler message; the message post orders the write before the read.
     */
    private Bitmap resultBitmap;
    /**
     * Bound to the main looper so the QR result can open a dialog or show a toast on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Matches the what value posted by createCodeMaPic, and other messages are ignored. A
            // null bitmap means encoding returned nothing.
            if (msg.what == 0x1234) {
                if (resultBitmap != null) {
                    showShareNoPicDialog();
                } else {
                    Toast.makeText(MapApplication.getInstances(), "二维码生成失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * updateKejianNameCallBack and position are only forwarded to UpdateKejianNameDialog when
     * rename is chosen.
     */
    public KejianShareDelDialog(@NonNull Context context, UpdateKejianNameDialog.UpdateKejianNameCallBack updateKejianNameCallBack, int position) {
        super(context);
        mContext = context;
        mBinding = DialogKjShareDelBinding.inflate(getLayoutInflater());
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.f);
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShare) {
                    deleteShareKejian();
                } else {
                    deleteKejian();
                }
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareKejian();
            }
        });
        mBinding.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes even when no directory is set, in which case no rename dialog
                // opens.
                if (mKejinListBean != null) {
                    new UpdateKejianNameDialog(context, mKejinListBean.id, updateKejianNameCallBack, position).show();
                }
                dismiss();
            }
        });
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBinding.tvShareMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whenShareGetUrl();
            }
        });
    }

    private void showShareNoPicDialog() {
        // Both checks are needed because the QR dialog also shows the directory title.
        if (resultBitmap == null || mKejinListBean == null) {
            return;
        }
        //展示二维码
        ShareNoPicDialog shareNoPicDialog = new ShareNoPicDialog(mContext);
        // After the QR dialog is shown, this menu closes so the QR dialog replaces it.
        shareNoPicDialog.setData(resultBitmap, mKejinListBean.title, MapSharePreUtils.getUserName(mContext), "课程码");
        shareNoPicDialog.show();
        dismiss();
    }

    private void whenShareGetUrl() {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "6");
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        Call<BaseNewResponse<ShareGetUrlBean>> call = NetWorkUtils.getMapService().whenShareGetUrl(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params);
        call.enqueue(new Callback<BaseNewResponse<ShareGetUrlBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<ShareGetUrlBean>> call, Response<BaseNewResponse<ShareGetUrlBean>> response) {
                // A missing body or missing data ends with no toast, and network failure is silent
                // as well; only a present payload with a non-200 code reports failure.
                if (response.body() == null || response.body().data == null) {
                    return;
                }
                if (response.body().code == 200) {
                    String url = response.body().data.url;
                    // The share code is appended as a content parameter, e.g. base "u?a=1" and
                    // code "c" give "u?a=1&content=c".
                    String finalUrl = url + "&content=" + mKejinListBean.share_code;
                    createCodeMaPic(finalUrl);
                } else {
                    Toast.makeText(MapApplication.getInstances(), "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<ShareGetUrlBean>> call, Throwable t) {

            }
        });
    }

    private void createCodeMaPic(final String url) {
        // Encoding runs off the main thread. The side length is the screen width less dip2px(100),
        // the colour is black and the last argument is null.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                resultBitmap = QRCodeEncoder.syncEncodeQRCode(url, ScreenUtils.getScreenWidth(MapApplication.getInstances()) - ScreenUtils.dip2px(MapApplication.getInstances(), 100), Color.BLACK, null);
                // Posts even when encoding returned null, so the handler can report the failure.
                mHandler.sendEmptyMessage(0x1234);
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = this.getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Half the screen width, e.g. 1080 px gives 540 px.
            params.width = ScreenUtils.getScreenWidth(context) / 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void setData(KejinListBean kejinListBean, boolean shareKj) {
        isShare = shareKj;

        mBinding.tvTitle.setText(kejinListBean.title);
        mKejinListBean = kejinListBean;

        // Share and code entries appear only for anchors viewing directories that are not shared;
        // otherwise rename is hidden too. Delete is never hidden here, and this branch leaves
        // rename at its layout visibility.
        if (MapSharePreUtils.isAnchor(mContext) && !isShare) {
            //主播 && 不是共享的课件
            mBinding.tvShare.setVisibility(View.VISIBLE);
            mBinding.tvShareMa.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvShareMa.setVisibility(View.GONE);
            mBinding.tvUpdate.setVisibility(View.GONE);
            mBinding.tvShare.setVisibility(View.GONE);
        }
    }

    /**
     * 分享课件
     */
    private void shareKejian() {
        if (mKejinListBean == null) {
            return;
        }
        // An empty directory cannot be shared because the position comes from its first child.
        if (mKejinListBean.children == null || mKejinListBean.children.size() == 0) {
            Toast.makeText(mContext, "该目录下无内容,不支持分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // center must hold at least one comma; its first two fields become longStr and laStr.
        String longStr = mKejinListBean.children.get(0).center.split(",")[0];
        String laStr = mKejinListBean.children.get(0).center.split(",")[1];
        KejianShareCodeDialog mKjShareDialog = new KejianShareCodeDialog(mContext);
        // Type 3 tells the share code dialog that a directory, not a single item, is being shared.
        mKjShareDialog.setData(mKejinListBean.share_code, longStr, laStr, 3);
        mKjShareDialog.show();
        // Dismissed after show, so the code dialog replaces this menu.
        dismiss();
    }

    /**
     * 删除课程的api
     */
    private void deleteShareKejian() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        // mKejinListBean must already be set by setData, since its id names the record to delete.
        params.put("draw_id", mKejinListBean.id);
        Call<BaseResponseNew<String>> call = NetWorkUtils.getMapService().drawingPublicDel(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params);
        call.enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                // A null body ends silently with the menu still open.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    // Set before dismiss() so the flag is already true when the dialog goes away.
                    isDeleteKj = true;
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as deleteShareKejian but against drawing_del, for directories that are not from
     * the shared list.
     */
    private void deleteKejian() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("draw_id", mKejinListBean.id);
        Call<BaseResponseNew<String>> call = NetWorkUtils.getMapService().drawing_del(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params);
        call.enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    isDeleteKj = true;
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

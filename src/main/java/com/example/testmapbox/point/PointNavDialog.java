/*
 * Bottom sheet of actions for one mark group: close, delete, rename, share by code, and share as a
 * QR image. setData stores the group and its list position, then starts a share-code request whose
 * reply fills mShareCode later. The QR path needs that code: it asks the server for a base URL,
 * encodes the URL plus the code into resultBitmap on a worker thread, and then a main-looper
 * handler opens the image share dialog. Delete, rename and share results go back to the host
 * through IPointNavCallBack, along with the stored position.
 */
package com.example.testmapbox.point;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogPointNavBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.example.testmapbox.finance.bean.ShareGetUrlBean;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.layer.QRCodeEncoder;
import com.example.testmapbox.share.ShareNoPicDialog;
import com.example.testmapbox.utils.NetWorkUtils;
import com.example.testmapbox.utils.ThreadManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointNavDialog extends BaseBottomSheetDialog {
    /**
     * Group shown by the sheet, set only by setData; the delete, edit and both share rows read it,
     * so setData must run before any of them is tapped.
     */
    private MarkGroupBeanNew mMarkGroupBeanNew;
    private Context mContext;
    private IPointNavCallBack mIPointNavCallBack;
    private DialogPointNavBinding mBinding;
    /**
     * Host list index, handed back unchanged through every callback; delete notifies the host only
     * when it is zero or more.
     */
    private int mPosition;
    /**
     * Filled asynchronously by getShareMarkCode after setData; it stays null if that request fails
     * or returns no data, and then the QR path stops at the empty-code toast.
     */
    private String mShareCode;

    /**
     * Written on the worker thread by createCodeMaPic and read on the main thread once the handler
     * message arrives; null after encoding means the QR step failed.
     */
    private Bitmap resultBitmap;
    /**
     * Bound to the main looper, so the toast and the share dialog are created on the UI thread
     * even though the message is sent from a worker.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 0x1234 is the only code handled here; createCodeMaPic sends it once encoding ends,
            // whether or not a bitmap was produced.
            if (msg.what == 0x1234) {
                if (resultBitmap != null) {
                    showShareNoPicDialog();
                } else {
                    showToast("二维码生成失败,请重试");
                }
            }
        }
    };

    private void showShareNoPicDialog() {
        // The share dialog needs both the image and the group name; if either is missing, nothing
        // is shown and this sheet stays open.
        if ((resultBitmap != null) && (mMarkGroupBeanNew != null)) {
            ShareNoPicDialog dialog = new ShareNoPicDialog(mContext);
            dialog.setData(resultBitmap, mMarkGroupBeanNew.getGroupName(), MapSharePreUtils.getUserName(mContext), "收藏码");
            dialog.show();
            // Closes this sheet after the image dialog is shown, so only the new dialog stays on
            // screen.
            dismiss();
        }
    }

    private void createCodeMaPic(String url) {  //生成对应的二维码
        // Checked before the worker starts, so a missing code ends in a toast and no encoding
        // runs.
        if (TextUtils.isEmpty(mShareCode)) {
            showToast("分享码为空");
            return;
        }
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Appends the code as a query parameter: base "base?t=5" and code "AB12" give
                // "base?t=5&content=AB12", so the result is a well-formed query only if the server
                // URL already contains '?'.
                String content = url + "&content=" + mShareCode;
                // The side length is the screen width minus dip2px of 100 (1000 / 10f), drawn in
                // black; the application instance is used as the context because this runs off the
                // UI thread.
                resultBitmap = QRCodeEncoder.syncEncodeQRCode(content, ScreenUtils.getScreenWidth(MapApplication.getInstances()) - ScreenUtils.dip2px(MapApplication.getInstances(), 1000 / 10f), Color.BLACK, null);
                // Always signals the handler, which then chooses between the share dialog and a
                // failure toast by checking resultBitmap.
                mHandler.sendEmptyMessage(0x1234);
            }
        });
    }

    public PointNavDialog(@NonNull Context context, IPointNavCallBack iPointNavCallBack) {
        super(context);
        mContext = context;
        mIPointNavCallBack = iPointNavCallBack;
    }

    @Override
    protected void initView(Context context) {
        mBinding = DialogPointNavBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes on the server by group id; the host hears of it only after the server
                // replies with status 200.
                deletePointNew(mMarkGroupBeanNew.getGroupId(), mPosition);
            }
        });
        mBinding.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPointNavCallBack != null) {
                    // Edit only hands the group and position to the host and closes the sheet,
                    // even with no callback; the rename itself happens in the host.
                    mIPointNavCallBack.editName(mMarkGroupBeanNew, mPosition);
                }
                dismiss();
            }
        });
        mBinding.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMark();
            }
        });
        mBinding.llShareMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the QR chain: first the base URL request, then encoding, then the handler
                // message.
                whenShareGetUrl();
            }
        });
    }

    /**
     * Asks the server for the base share URL (type "5") and then builds the QR code. A null body
     * or null data is ignored silently. A network failure shows a generic failure toast.
     */
    private void whenShareGetUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "5");
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        NetWorkUtils.getMapService().whenShareGetUrl(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params).enqueue(new Callback<BaseNewResponse<ShareGetUrlBean>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<ShareGetUrlBean>> call, Response<BaseNewResponse<ShareGetUrlBean>> response) {
                if ((response.body() != null) && (response.body().data != null)) {
                    // Only code 200 with data reaches createCodeMaPic; a body with data but
                    // another code shows the failure toast.
                    if (response.body().code == 200) {
                        createCodeMaPic(response.body().data.url);
                    } else {
                        showToast("操作失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<ShareGetUrlBean>> call, Throwable t) {
                showToast("操作失败");
            }
        });
    }

    /**
     * Sends the same share request as shareMark, but keeps the returned code in mShareCode for the
     * QR path instead of calling the host. A null body shows a toast, while a failed call or a
     * non-200 status leaves mShareCode unchanged.
     */
    private void getShareMarkCode() {
        MarkGroupBeanParams markGroupBeanParams = new MarkGroupBeanParams();
        markGroupBeanParams.name = mMarkGroupBeanNew.getGroupName();
        markGroupBeanParams.infoList = mMarkGroupBeanNew.getInfoListData();
        NetWorkUtils.getOldMapService().shareMark(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), markGroupBeanParams).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    Toast.makeText(getContext(), "分享失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 200 && response.body().getData() != null) {
                    if (response.body().getData() != null) {
                        mShareCode = response.body().getData();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Success needs status 200 and a non-null code; the host then gets the code, position and
     * group (if a callback exists), and the sheet closes. A null body or failed call shows a
     * toast, and any other status does nothing visible.
     */
    private void shareMark() {
        MarkGroupBeanParams markGroupBeanParams = new MarkGroupBeanParams();
        markGroupBeanParams.name = mMarkGroupBeanNew.getGroupName();
        markGroupBeanParams.infoList = mMarkGroupBeanNew.getInfoListData();
        NetWorkUtils.getOldMapService().shareMark(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), markGroupBeanParams).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    Toast.makeText(getContext(), "分享失败!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getStatus() == 200 && response.body().getData() != null) {
                    if (response.body().getData() != null) {
                        if (mIPointNavCallBack != null) {
                            mIPointNavCallBack.share(response.body().getData(), mPosition, mMarkGroupBeanNew);
                        }
                    }
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(getContext(), "分享失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call also fires one share-code request, whose reply may overwrite mShareCode later.
     */
    public void setData(MarkGroupBeanNew markGroupBeanNew, int position) {
        mMarkGroupBeanNew = markGroupBeanNew;
        mPosition = position;
        getShareMarkCode();
    }

    /**
     * Host-side hooks; each one gets the position from setData so the host can update the matching
     * row.
     */
    interface IPointNavCallBack {
        void deletePoint(int position);

        void editName(MarkGroupBeanNew markGroupBeanNew, int position);

        void share(String shareCode, int position, MarkGroupBeanNew markGroupBeanNew);

    }

    /**
     * Retrofit delivers HTTP errors to onResponse with a null body, so those end in the null-body
     * toast; only the body status 200 counts as success.
     */
    private void deletePointNew(String id, int position) {
        Log.d("添加标记", "3=删除" + id);
        NetWorkUtils.getOldMapService().dELETEFolder(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), id).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    Toast.makeText(getContext(), "文件夹删除失败!", Toast.LENGTH_SHORT).show();
                    Log.d("添加标记", "3=删除空");
                    return;
                }
                if (response.body().getStatus() == 200) {
                    Log.d("添加标记", "3=删除成功");
                    // A negative position, or no callback, skips the host update and leaves the
                    // sheet open, even though the server has already deleted the folder.
                    if (position >= 0) {
                        if (mIPointNavCallBack != null) {
                            mIPointNavCallBack.deletePoint(position);
                            dismiss();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "文件夹删除失败!", Toast.LENGTH_SHORT).show();
                    Log.d("添加标记", "3=" + response.body().getStatus());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                Toast.makeText(getContext(), "文件夹删除失败!", Toast.LENGTH_SHORT).show();
                Log.d("添加标记", "3=删除" + t.getMessage());
            }
        });
    }

    /**
     * Local-only variant: it removes the group from the greenDAO store by bean, then notifies the
     * host and closes, as deletePointNew does.
     */
    private void deletePoint(String id, int position) {
        DaoUtilsStore.getInstance().delMarkGroupBeanNewById(mMarkGroupBeanNew);
        if (position >= 0) {
            if (mIPointNavCallBack != null) {
                mIPointNavCallBack.deletePoint(position);
                dismiss();
            }
        }
    }
}

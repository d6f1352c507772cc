/*
 * Dialog that takes a share code and imports what the code refers to. The caller fills in the code
 * and a type through setData. With type 1, point groups are fetched and stored in the local
 * database through DaoUtilsStore. With types 2 or 3, the map service is asked to save drawing
 * courseware for the current user. Successful imports close the dialog, while failures report a
 * toast and leave it open so the user can try again.
 */
package com.example.testmapbox.point;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogSavePointCodeBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.draw.GetShareChildKjDirDialog;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavePointCodeDialog extends IconSizeDialog {

    private Context mContext;
    private DialogSavePointCodeBinding mBinding;
    /**
     * Chooses the import path: 1 for points, 2 or 3 for courseware. It stays 0 until setData is
     * called, and then the share button does nothing.
     */
    private int mType;

    public SavePointCodeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        mBinding = DialogSavePointCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType == 2 || mType == 3) {
                    shareKejian();
                } else if (mType == 1) {
                    sharePoint();
                }
            }
        });
    }

    /**
     * Called from the constructor after setContentView. It gives the window a transparent
     * background, a width of two thirds of the screen (1080px becomes 720) and a height that wraps
     * its content.
     */
    protected void configWindow(Context mContext) {
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = 2 * ScreenUtils.getScreenWidth(mContext) / 3;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * The share handlers read the field's text when tapped, so any edit the user makes after this
     * call is what gets sent.
     */
    public void setData(String code, int type) {
        mBinding.etvCode.setText(code);
        mType = type;
    }

    private void sharePoint() {
        // The code is trimmed, and a blank code is ignored without any message.
        String shareCode = mBinding.etvCode.getText().toString().trim();
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("shareCode", shareCode);
        NetWorkUtils.getOldMapService().getByShareCode(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params).enqueue(new Callback<BaseResponse<List<MarkGroupBeanNew>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MarkGroupBeanNew>>> call, Response<BaseResponse<List<MarkGroupBeanNew>>> response) {
                // A null body or null data reports that nothing was returned. A non-200 status
                // with data reports a failure. In both cases the dialog stays open.
                if (response.body() == null || response.body().getData() == null) {
                    Toast.makeText(mContext, "数据为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.body().getStatus() == 200 && response.body().getData() != null) {
                        List<MarkGroupBeanNew> groupBeanNewList = response.body().getData();
                        // The groups are written to the local store before the success toast, and
                        // only then is the dialog closed.
                        DaoUtilsStore.getInstance().insertAllMyPointData(groupBeanNewList);
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MarkGroupBeanNew>>> call, Throwable t) {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void shareKejian() {
        // A blank code returns here without any message.
        String shareCode = mBinding.etvCode.getText().toString().trim();
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }

        if (TextUtils.isEmpty(shareCode)) {
            showToast("分享码不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Sends the current user id together with the code.
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("share_code", shareCode);
        NetWorkUtils.getMapService().adminGetDrawingFromShareCode(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params).enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                if (response.body() == null) {
                    return;
                }

                // 200 means the save worked. 410 passes the code to GetShareChildKjDirDialog so a
                // directory can be picked, then closes this dialog. Any other code shows the
                // server's message, or a generic one if that message is empty.
                if (response.body().getCode() == 200) {
                    showToast("保存成功");
                    dismiss();
                } else if (response.body().getCode() == 410) {
                    showToast("该分享码属于子课件，请选择目录");
                    GetShareChildKjDirDialog getShareChildKjDirDialog = new GetShareChildKjDirDialog(mContext);
                    getShareChildKjDirDialog.mShareCode = shareCode;
                    getShareChildKjDirDialog.show();
                    dismiss();
                } else {
                    if (!TextUtils.isEmpty(response.body().getMessage())) {
                        showToast(response.body().getMessage());
                    } else {
                        showToast("保存失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                // Transport failures get the same retry message as server errors without a
                // message.
                showToast("保存失败,请重试");
            }
        });
    }

    /**
     * Public so both callbacks, and callers, can show short toasts with the dialog's context.
     */
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}

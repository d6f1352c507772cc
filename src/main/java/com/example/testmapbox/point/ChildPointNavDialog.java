/*
 * A bottom-sheet menu for one map point. setData stores the MarkBeanNew and its list position.
 * Delete sends a server request and, on status 200, reports the position through
 * IPointNavCallBack. Edit hands the record and position to the callback at once and closes. The
 * share rows are hidden but still take up space.
 */
package com.example.testmapbox.point;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.findmapbox.databinding.DialogPointNavBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.base.BaseBottomSheetDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 标记点的弹窗
 */
public class ChildPointNavDialog extends BaseBottomSheetDialog {
    private DialogPointNavBinding mBinding;
    /**
     * The list position from setData. A negative value suppresses the delete callback.
     */
    private int mPosition;
    private MarkBeanNew mMarkBeanNew;

    interface IPointNavCallBack {
        void deletePoint(int position);

        void share(String content, int position);

        void editName(MarkBeanNew markBeanNew, int position);
    }

    private IPointNavCallBack mIPointNavCallBack;

    public ChildPointNavDialog(Context context, IPointNavCallBack iPointNavCallBack) {
        super(context);
        mIPointNavCallBack = iPointNavCallBack;
    }

    @Override
    protected void initView(Context context) {
        mBinding = DialogPointNavBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // INVISIBLE hides both share rows while keeping their layout space.
        mBinding.llShare.setVisibility(View.INVISIBLE);
        mBinding.llShareMa.setVisibility(View.INVISIBLE);
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the record from setData, so setData must run before delete is tapped.
                deletePoint(mMarkBeanNew.getId(), mPosition);
            }
        });
        mBinding.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIPointNavCallBack != null) {
                    mIPointNavCallBack.editName(mMarkBeanNew, mPosition);
                }
                // Closes even when no callback is registered.
                dismiss();
            }
        });
    }


    public void setData(MarkBeanNew markBeanNew, int position) {
        mMarkBeanNew = markBeanNew;
        mPosition = position;
    }

    private void deletePoint(String id, int position) {
        Log.d("添加标记", "3=删除" + id);
        // Sends the device id, stored token and point id asynchronously. On Android, Retrofit
        // delivers onResponse and onFailure on the main thread, which lets them show toasts and
        // dismiss.
        NetWorkUtils.getOldMapService().dELETEPoint(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), id).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Retrofit leaves body() null for non-2xx HTTP responses or an empty body, and
                // both count as failure here.
                if (response.body() == null) {
                    Toast.makeText(getContext(), "删除失败!", Toast.LENGTH_SHORT).show();
                    Log.d("添加标记", "3=删除空");
                    return;
                }
                // Success is judged by the status field inside the body, not by the HTTP code.
                if (response.body().getStatus() == 200) {
                    Log.d("添加标记", "3=删除成功");
                    // With a negative position or no callback, nothing is reported and the dialog
                    // stays open.
                    if (position >= 0) {
                        if (mIPointNavCallBack != null) {
                            mIPointNavCallBack.deletePoint(position);
                            dismiss();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "删除失败!", Toast.LENGTH_SHORT).show();
                    Log.d("添加标记", "3=" + response.body().getStatus());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // Runs on network or conversion errors, where no response body exists.
                Toast.makeText(getContext(), "文件夹删除失败!", Toast.LENGTH_SHORT).show();
                Log.d("添加标记", "3=删除" + t.getMessage());
            }
        });
    }
}

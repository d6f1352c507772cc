/*
 * Lets the user type a share code, fetches the mark groups behind that code from the old map
 * service, stores them locally and passes them to an optional callback. The constructor inflates
 * the layout, sizes the window through configWindow and wires two buttons: one only dismisses, the
 * other runs shareKejian. The request is enqueued with Retrofit, so the result arrives later in
 * onResponse or onFailure. A callback registered through setSavaCallBack before that response
 * arrives is told about the saved list.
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

import com.example.findmapbox.databinding.DialogWritePointCodeBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.greendao.DaoUtilsStore;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WritePointCodeDialog extends IconSizeDialog {


    /**
     * Created in the constructor; etvCode is the field the share code is read from.
     */
    private DialogWritePointCodeBinding mBinding;
    private Context mContext;

    public void setSavaCallBack(SavaCallBack savaCallBack) {
        this.savaCallBack = savaCallBack;
    }

    /**
     * Optional; while null, a successful fetch is still stored locally but reported to no one.
     */
    private SavaCallBack savaCallBack;


    public WritePointCodeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        mBinding = DialogWritePointCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Width is set to two thirds of the screen and the height follows the content.
        configWindow(context);
        // Tapping outside closes the dialog, the same as tvDelete does.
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
                shareKejian();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying before dividing keeps integer precision: a 1080 px screen gives 2160 / 3
            // = 720 px, and 1000 px gives 666 px.
            params.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void shareKejian() {
        String code = mBinding.etvCode.getText().toString().trim();
        // Empty or whitespace-only input returns silently, with no request and no toast.
        if (TextUtils.isEmpty(code)) return;
        Map<String, String> requetParams = new HashMap<>();
        requetParams.put("shareCode", code);
        // The device id and stored token go with the request, and the body carries only the
        // shareCode entry.
        Call<BaseResponse<List<MarkGroupBeanNew>>> byShareCode = NetWorkUtils.getOldMapService().getByShareCode(ImeiUtils.getIMEIDeviceId(mContext),
                MapSharePreUtils.getToken(mContext),
                requetParams);
        byShareCode.enqueue(new Callback<BaseResponse<List<MarkGroupBeanNew>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MarkGroupBeanNew>>> call, Response<BaseResponse<List<MarkGroupBeanNew>>> response) {
                // There are three outcomes. A null body or null data shows the "empty" toast. A
                // status other than 200 shows the failure toast. Otherwise the data is saved. For
                // example, status 500 with data present shows the failure toast and leaves the
                // dialog open.
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getStatus() == 200 && response.body().getData() != null) {
                        List<MarkGroupBeanNew> data = response.body().getData();
                        // The groups and their marks are stored through DaoUtilsStore before the
                        // callback receives the same list.
                        DaoUtilsStore.getInstance().insertAllMyPointData(data);
                        if (savaCallBack != null) savaCallBack.onSavedData(data);
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                        // Dismissing only on success keeps the dialog open so the user can retry
                        // after any failure toast.
                        dismiss();
                    } else {
                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "数据为空", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MarkGroupBeanNew>>> call, Throwable t) {
                // A transport failure, such as no network, also leaves the dialog open for another
                // attempt.
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Receives the same list that was just written through DaoUtilsStore.
     */
    public interface SavaCallBack {
        void onSavedData(List<MarkGroupBeanNew> data);
    }

}

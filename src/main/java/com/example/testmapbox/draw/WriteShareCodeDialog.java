/*
 * Shows a dialog where the user types a share code and submits it through the map service's
 * adminGetDrawingFromShareCode call. The constructor inflates the binding, sizes the window, and
 * wires tvDelete to dismiss and tvShare to shareKejian. The response code decides the next step. A
 * 200 closes the dialog. A 410 hands the same code to a new GetShareChildKjDirDialog and closes
 * this one. Any other code shows a toast and keeps the dialog open.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.databinding.DialogWriteShareCodeBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.http.BaseResponseNew;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteShareCodeDialog extends IconSizeDialog {
    private Context mContext;
    private DialogWriteShareCodeBinding mBinding;

    /**
     * Takes only a context. All request data is read from the text field when the button is
     * clicked.
     */
    public WriteShareCodeDialog(Context context) {
        super(context);
        this.mContext = context;
        mBinding = DialogWriteShareCodeBinding.inflate(getLayoutInflater());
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
                shareKejian();
            }
        });

    }

    /**
     * Gives the window a transparent background and a width of two thirds of the screen, for
     * example 1080*2/3 = 720 pixels, with the height wrapping the content. Nothing is done when
     * there is no window.
     */
    protected void configWindow(Context context) {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Trims the input first, so a code made only of spaces counts as empty and shows a prompt
     * toast instead of sending a request.
     */
    private void shareKejian() {
        String share_code = mBinding.etvCode.getText().toString().trim();
        if (TextUtils.isEmpty(share_code)) {
            Toast.makeText(mContext, "请填写分享码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The map carries user_id and the trimmed share_code. The device id and token are passed
        // as separate arguments.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", MapSharePreUtils.getUserId(mContext));
        params.put("share_code", share_code);
        NetWorkUtils.getMapService().adminGetDrawingFromShareCode(ImeiUtils.getIMEIDeviceId(mContext), MapSharePreUtils.getToken(mContext), params).enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                // A null body, which Retrofit returns for non-2xx HTTP statuses, ends handling
                // silently with the dialog still open.
                if (response.body() == null) return;
                if (response.body().getCode() == 200) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else if (response.body().getCode() == 410) {
                    // For code 410, the trimmed share code is copied into the new dialog's public
                    // mShareCode field before show, so the follow-up dialog works on the same
                    // code. This dialog is dismissed only after the new one has been shown.
                    Toast.makeText(mContext, "该分享码属于子课件，请选择目录", Toast.LENGTH_SHORT).show();
                    GetShareChildKjDirDialog getShareChildKjDirDialog = new GetShareChildKjDirDialog(mContext);
                    getShareChildKjDirDialog.mShareCode = share_code;
                    getShareChildKjDirDialog.show();
                    dismiss();
                } else {
                    Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                // Transport or parsing failures show the same toast as an unexpected code, and the
                // dialog stays open for a retry.
                Toast.makeText(mContext, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

}

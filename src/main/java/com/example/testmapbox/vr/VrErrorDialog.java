/*
 * Dialog for reporting a problem with a VR item. It inflates its layout and sizes its window to
 * two thirds of the screen width. On confirm it posts the vr_id field, the stored user id, the
 * device id and the token to the error-upload service. Cancel only dismisses. The caller must set
 * vr_id before the user confirms, because the request reads it at that moment; the dialog closes
 * only when the server answers with code 200.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogVrErrorBinding;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.http.BaseNewResponse;
import com.example.testmapbox.meun.IconSizeDialog;
import com.example.testmapbox.utils.NetWorkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VrErrorDialog extends IconSizeDialog {
    private DialogVrErrorBinding binding;
    /**
     * Read when the request is built, not at construction, so it may be assigned after the dialog
     * is created but must be set before confirm is pressed.
     */
    public String vr_id;

    public VrErrorDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding = DialogVrErrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView so the width and height it sets apply to the window that holds
        // the inflated layout.
        configWindow(context);
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiaocuowu();
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Integer arithmetic multiplies before dividing, e.g. a 1080-pixel-wide screen gives
            // 1080*2 = 2160, then 2160/3 = 720 pixels.
            params.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Sends the report asynchronously through Retrofit; the callbacks only toast or dismiss, so
     * pressing confirm twice sends two requests.
     */
    private void tijiaocuowu() {
        HashMap<String, String> values = new HashMap<>();
        values.put("vr_id", vr_id);
        values.put("user_id", MapSharePreUtils.getUserId(getContext()));
        NetWorkUtils.getMapService().uploadVrDataError(ImeiUtils.getIMEIDeviceId(getContext()), MapSharePreUtils.getToken(getContext()), values).enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                // A missing body counts as failure and leaves the dialog open so the user can try
                // again.
                if (response.body() == null) {
                    Toast.makeText(getContext(), "提交失败!", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.body().code == 200) {
                        dismiss();
                        Toast.makeText(getContext(), "提交成功!", Toast.LENGTH_SHORT).show();
                    } else {
                        // A non-empty server message is shown in place of the generic failure
                        // text.
                        if (!TextUtils.isEmpty(response.body().message)) {
                            Toast.makeText(getContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "提交失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable t) {
                Toast.makeText(getContext(), "提交失败!", Toast.LENGTH_SHORT).show();

            }
        });
    }
}

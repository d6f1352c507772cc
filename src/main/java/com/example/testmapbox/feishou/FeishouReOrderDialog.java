/*
 * Dialog that shows one order's title, address, coordinates and amount and, on confirm, applies
 * for that order through the map service. setData must be called first, because queryVr returns at
 * once while no order is set. A code-200 reply shows a success toast and closes the dialog; any
 * other code leaves it open without a message, and a network failure shows a failure toast. The
 * window is two thirds of the screen wide.
 */
package com.example.testmapbox.feishou;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogFeishouReOrderBinding;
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

public class FeishouReOrderDialog extends IconSizeDialog {
    private DialogFeishouReOrderBinding binding;
    /**
     * Order given by setData; null until then, which makes the confirm button do nothing.
     */
    private FeishouReOrder feishouReOrder;

    public FeishouReOrderDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DialogFeishouReOrderBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        configWindow(context);
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryVr();
            }
        });
    }

    /**
     * Expects a non-null order; because of string concatenation, a null gt_id, lt_id or amount
     * shows as the text "null" after its prefix.
     */
    public void setData(FeishouReOrder feishouReOrder) {
        this.feishouReOrder = feishouReOrder;

        binding.tvContent.setText(feishouReOrder.title);
        binding.tvAddress.setText(feishouReOrder.address);
        binding.tvJingdu.setText("经度："+ feishouReOrder.gt_id);
        binding.tvWeidu.setText("纬度："+ feishouReOrder.lt_id);
        binding.tvYongjinNum.setText("￥"+ feishouReOrder.amount);
    }

    /**
     * Sends the stored user id and the order's id; the device id and token are passed as separate
     * arguments.
     */
    private void queryVr() {
        if (feishouReOrder == null) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id",MapSharePreUtils.getUserId(getContext()));
        params.put("id", feishouReOrder.id);
        NetWorkUtils.getMapService().applySetHometown(ImeiUtils.getIMEIDeviceId(getContext()),
                MapSharePreUtils.getToken(getContext()), params).enqueue(new Callback<BaseNewResponse<String>>() {
            @Override
            public void onResponse(Call<BaseNewResponse<String>> call, Response<BaseNewResponse<String>> response) {
                // With no body, for example on an HTTP error status, the dialog stays open and
                // nothing is shown.
                if(response.body() == null) return;
                if(response.body().code == 200){
                    Toast.makeText(getContext(), "接单成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseNewResponse<String>> call, Throwable t) {
                Toast.makeText(getContext(), "接单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if(window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Integer math: a 1080 px wide screen gives 1080 * 2 / 3 = 720 px; the height wraps
            // the content.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }
}

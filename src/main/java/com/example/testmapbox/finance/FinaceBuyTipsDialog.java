/*
 * Prompt dialog that offers to open FinaceSendCardActivity. The buy button starts that activity
 * from the context given to the constructor and then closes the dialog. The close icon or a touch
 * outside only closes it. The window is transparent and two thirds of the screen wide.
 */
package com.example.testmapbox.finance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogFinaceBuyTipsBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

/**
 * 金融 开通成为推广者tips
 */


public class FinaceBuyTipsDialog extends IconSizeDialog {
    private DialogFinaceBuyTipsBinding mBinding;
    /**
     * Constructor context, kept so the buy button can start the activity from it.
     */
    private Context mContext;

    public FinaceBuyTipsDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        mBinding = DialogFinaceBuyTipsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);

        mBinding.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, FinaceSendCardActivity.class));
                dismiss();
            }
        });

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Integer math: a 720 px wide screen gives 720 * 2 / 3 = 480 px wide.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }
}

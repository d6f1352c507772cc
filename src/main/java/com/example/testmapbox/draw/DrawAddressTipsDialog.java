/*
 * Small dialog that shows the chosen marker's text and offers two actions, delete or jump, each
 * forwarded to DrawTipsCallBack before the dialog closes. The host sets mDrawTipsCallBack and
 * calls setData before showing the dialog. Touching outside does not close it; only the close icon
 * or one of the two actions does.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogDrawAdressTipsBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class DrawAddressTipsDialog extends IconSizeDialog {
    private DialogDrawAdressTipsBinding binding;

    /**
     * Must be set before either action button is tapped; both clicks call it directly.
     */
    public DrawTipsCallBack  mDrawTipsCallBack;
    public DrawAddressTipsDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        this.binding = DialogDrawAdressTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Outside touches are ignored, so the user has to pick an action or tap close.
        setCanceledOnTouchOutside(false);
        configWindow(context);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawTipsCallBack.clickDelete();
                dismiss();
            }
        });

        binding.tvJumpBz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawTipsCallBack.clickJump();
                dismiss();
            }
        });
    }

    public void setData(String name) {
        binding.tvContent.setText("操作当前选择的标记点,标记内容:"+name);
    }

    /**
     * Package-private, so only classes in this package can implement it and receive the two
     * actions.
     */
    interface DrawTipsCallBack{
        void clickJump();
        void clickDelete();
    }

    protected void configWindow(Context context) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Width is two thirds of the screen width in integer pixels, for example 1080 * 2 / 3
            // = 720; height follows the content.
            layoutParams.width = ScreenUtils.getScreenWidth(context)*2/3;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(layoutParams);
        }
    }
}

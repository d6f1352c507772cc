/*
 * Shows a help dialog with an optional title and a content text. The window background is
 * transparent and the width is four fifths of the screen. The OK button only dismisses it.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogUploadVrHelpBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class UploadVrHelpDialog extends IconSizeDialog {
    private DialogUploadVrHelpBinding mBinding;

    public UploadVrHelpDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        mBinding = DialogUploadVrHelpBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        configWindow(context);
        mBinding.tvOk.setOnClickListener(new View.OnClickListener() {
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
            WindowManager.LayoutParams lp = window.getAttributes();
            // Multiplying before dividing keeps integer precision, so a 1080 px wide screen gives
            // 1080 * 4 / 5 = 864 px.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void setData(String title, String content) {
        // A null or empty title hides the title view. It is made visible again otherwise, so one
        // dialog can be reused for calls with and without a title.
        if (TextUtils.isEmpty(title)) {
            mBinding.tvTitle.setVisibility(View.GONE);
        } else {
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(title);
        }
        mBinding.tvContent.setText(content);
    }
}

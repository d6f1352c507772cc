/*
 * Shows a confirmation dialog whose two buttons each dismiss it and then call one method of
 * TuiChuVipDialogCallBack. The constructor inflates the binding, sets it as content, then sizes
 * the window and wires both buttons, so the dialog is ready to show once built.
 */
package com.example.testmapbox.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogTuichuvipBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class tuiChuVipDialog extends IconSizeDialog {

    private Context mContext;
    private DialogTuichuvipBinding mBinding;

    private TuiChuVipDialogCallBack tuiChuVipDialogCallBack;
    private boolean isJIhuo;
    private boolean isBind;

    public tuiChuVipDialog(Context context, TuiChuVipDialogCallBack tuiChuVipDialogCallBack) {
        super(context, R.style.castBottomSheet);
        // Dims the content behind the dialog to half strength.
        getWindow().setDimAmount(0.5f);
        mContext = context;
        mBinding = DialogTuichuvipBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Runs after setContentView so the window attributes apply to the inflated layout.
        configWindow(context);
        this.tuiChuVipDialogCallBack = tuiChuVipDialogCallBack;
        mBinding.bgVipFhQuerenD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so the callback may open other UI without this
                // dialog still on top.
                dismiss();
                tuiChuVipDialogCallBack.jiesuo();
            }

        });
        mBinding.bgVipFhQuerenFangqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                tuiChuVipDialogCallBack.fangqi();
            }

        });
    }

    protected void configWindow(Context activity) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is three quarters of the screen, for example 1080 pixels wide gives 810.
            params.width = (ScreenUtils.getScreenWidth(activity) * 3) / 4;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public interface TuiChuVipDialogCallBack {
        void jiesuo();

        void fangqi();
    }
}

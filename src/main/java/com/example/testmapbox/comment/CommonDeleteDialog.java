/*
 * A confirmation dialog with a title and OK/Cancel buttons. Both buttons dismiss it, and only OK
 * then calls the OnClickCallBack, which must be non-null by then. The window is given a
 * transparent background and two thirds of the screen width.
 */
package com.example.testmapbox.comment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class CommonDeleteDialog extends IconSizeDialog {

    private TextView tvTitle;

    public CommonDeleteDialog(Context context, OnClickCallBack checkPremissCallBack) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_commen_delete);
        configWindow(context);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when clickOk runs.
                dismiss();
                checkPremissCallBack.clickOk();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Because it takes a String, this overloads Dialog.setTitle(CharSequence) and fills the
     * layout's title view instead of the window title. A CharSequence argument still reaches the
     * Dialog method.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window == null) return;
        //取消背景 
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The multiplication comes before the division in integer math: a 1080 px wide screen
        // gives 720.
        layoutParams.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public interface OnClickCallBack {
        void clickOk();
    }
}

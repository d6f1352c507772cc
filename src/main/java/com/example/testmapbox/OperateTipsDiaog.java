/*
 * A bottom-sheet style dialog with two rows; tapping either row dismisses the dialog first and
 * then, if a callback was given, calls the matching callback method. The constructor sets the
 * content view before configWindow, so the transparent, wrap-content window settings apply to the
 * inflated layout.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

public class OperateTipsDiaog extends IconSizeDialog {
    public OperateTipsDiaog(Context context, OperateTipsCallBack operateTipsCallBack){
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_operate_tips);
        setCanceledOnTouchOutside(true);
        configWindow(context);
        // The dialog is dismissed even when no callback was passed, so with a null callback both
        // rows act as plain close buttons.
        findViewById(R.id.ll_gnjs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(operateTipsCallBack != null){
                    operateTipsCallBack.functionReduction();
                }
            }
        });

        findViewById(R.id.ll_zxkf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(operateTipsCallBack != null){
                    operateTipsCallBack.onlineKefu();
                }
            }
        });
    }

    /**
     * Config window.
     * @param context the context
     */
    protected void configWindow(Context context) {
        // 透明背景，宽高自适应内容
        final Window win = getWindow();
        // getWindow can return null; in that case the dialog keeps the background and size from
        // its theme.
        if(win != null){
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * A package-private interface, so only classes in this package can name and implement it for
     * the public constructor.
     */
    interface OperateTipsCallBack{
         public void functionReduction();

         public void onlineKefu();
    }
}

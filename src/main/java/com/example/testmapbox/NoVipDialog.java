/*
 * Asks for an activation code in a dialog two thirds of the screen wide that taps outside it do
 * not close. The OK button rejects an empty entry with a toast; otherwise it passes the text to
 * the callback and dismisses the dialog. Both cancel controls just dismiss it, and every show
 * clears the field so a reused dialog starts empty.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

public class NoVipDialog extends IconSizeDialog {

    private EditText etvLt;

    public NoVipDialog(Context context, NoVipCodeCallBack noVipCodeCallBack) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_no_vip);
        setCanceledOnTouchOutside(false);
        configWindow(context);

        etvLt = findViewById(R.id.etv_lt);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ltString = etvLt.getText().toString();
                // TextUtils.isEmpty does not treat whitespace as empty, so a code made only of
                // spaces reaches the callback.
                if (TextUtils.isEmpty(ltString)) {
                    Toast.makeText(getContext(), "请输入激活码", Toast.LENGTH_SHORT).show();
                } else {
                    if (noVipCodeCallBack != null) {
                        noVipCodeCallBack.enterActiveCode(ltString);
                    }
                    // The dialog is dismissed even when no callback was given, so a null callback
                    // just closes it.
                    dismiss();
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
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
            WindowManager.LayoutParams wlp = window.getAttributes();

            // For example, a 1080-pixel-wide screen gives a 720-pixel dialog, and multiplying
            // before dividing means integer division rounds only once.
            wlp.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wlp);
        }
    }

    @Override
    public void show() {
        super.show();
        if (etvLt != null) {
            etvLt.setText("");
        }
    }
}

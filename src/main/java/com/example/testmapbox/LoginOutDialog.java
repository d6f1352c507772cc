/*
 * Shows a login-out notice whose only exit is the OK button, which closes the dialog and then
 * reports the tap through CheckLoginOut.
 */
package com.example.testmapbox;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

public class LoginOutDialog extends IconSizeDialog {

    private TextView tvTips;

    public LoginOutDialog(Context context, final CheckLoginOut checkLoginOut) {

        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_login_out_tips);

        // Both flags are off so back presses and outside taps cannot close the dialog, leaving
        // clickOk as the single path forward.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvTips = findViewById(R.id.tv_tips);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                checkLoginOut.clickOk();
            }
        });
    }

    public void setShowText(String showText) {
        tvTips.setText(showText);
    }

    interface CheckLoginOut{
        void clickOk();
    }
}

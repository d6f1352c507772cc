/*
 * A bottom-sheet styled tips dialog whose OK button closes it and then calls the caller's clickOk,
 * while Cancel only closes it.
 */
package com.example.testmapbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.findmapbox.R;

public class AlertDialog extends Dialog {
    public AlertDialog(Context context, CheckPremissCallBack checkPremissCallBack) {
        super(context, R.style.castBottomSheet);
        setContentView(R.layout.dialog_alert_tips);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so it is already gone if
                // clickOk opens another screen or dialog.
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

    interface CheckPremissCallBack{
        void clickOk();
    }
}

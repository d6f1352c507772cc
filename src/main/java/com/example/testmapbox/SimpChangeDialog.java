/*
 * Holds one dialog in a static field, so any caller can show it and any later caller can close it
 * without passing the instance around.
 */
package com.example.testmapbox;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

/**
 * 不可取消的进度弹窗，显示 R.layout.dialog_simple_change；同一时刻只保留一个实例。
 */
public class SimpChangeDialog {
    private static Dialog dialog;

    /**
     * 幂等入口：已显示时保持原实例，不重复创建。
     */
    public static void show(Context context) {
        if (dialog != null && dialog.isShowing()) return;
        dialog = new IconSizeDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_simple_change, null);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        // Only a visible dialog is cleared; one closed some other way stays referenced until the
        // next show replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

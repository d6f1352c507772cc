/*
 * Keeps at most one PermissionTipsDialog in a static field. Showing new tips first closes any tips
 * dialog still visible, and dismissDialog closes it and clears the field.
 */
package com.example.testmapbox;

import android.content.Context;

import com.huantansheng.easyphotos.ui.dialog.PermissionTipsDialog;

public class CheckPermissionDialog {

    /**
     * Static, so it holds the dialog and its Context until dismissDialog clears it.
     */
    private static PermissionTipsDialog mPermissionTipsDialog;

    public static void showPermissionTips(String title, String message, Context context) {
        if (mPermissionTipsDialog != null && mPermissionTipsDialog.isShowing()) {
            mPermissionTipsDialog.dismiss();
        }
        mPermissionTipsDialog = new PermissionTipsDialog(context);
        mPermissionTipsDialog.setData(title, message);
        mPermissionTipsDialog.show();
    }

    public static void dismissDialog() {
        if (mPermissionTipsDialog != null && mPermissionTipsDialog.isShowing()) {
            mPermissionTipsDialog.dismiss();
        }
        mPermissionTipsDialog = null;
    }

    public interface PermissionCheckTips {
          void checkOk();
    }

}

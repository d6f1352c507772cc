/*
 * Keeps at most one tips dialog through a static reference: each show closes any visible previous
 * dialog before showing a new one.
 */
package com.huantansheng.easyphotos.ui.dialog;

import android.content.Context;

public class PotosCheckPermissionDialog {
    private static PermissionTipsDialog mPermissionTipsDialog;

    public interface PermissionCheckTips {
        void checkOk();
    }

    public static void showPermissionTips(String title, String subTitle, Context context) {
        if (mPermissionTipsDialog != null && mPermissionTipsDialog.isShowing()) {
            mPermissionTipsDialog.dismiss();
        }
        mPermissionTipsDialog = new PermissionTipsDialog(context);
        mPermissionTipsDialog.setData(title, subTitle);
        mPermissionTipsDialog.show();

    }

    public static void dismissDialog() {
        if (mPermissionTipsDialog != null && mPermissionTipsDialog.isShowing()) {
            mPermissionTipsDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing.
        mPermissionTipsDialog = null;
    }


}

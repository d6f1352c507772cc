/*
 * Keeps at most one permission tips dialog in a static field, replacing any visible one when a new
 * one is shown.
 */
package com.maning.mlkitscanner.scan.view;

import android.content.Context;

public class ScannerCheckPermissionDialog {
    public interface PermissionCheckTips {
        void checkOk();
    }

    private static PermissionTipsDialog mPermissionTipsDialog;

    public static void showPermissionTips(String title, String subTitle, Context context) {
        // Only a dialog that is still showing is dismissed; a hidden one is simply replaced.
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
        // Clearing the field means this class no longer holds the dialog or the Context it was
        // built with.
        mPermissionTipsDialog = null;
    }

}

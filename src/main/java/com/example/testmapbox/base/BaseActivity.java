/*
 * Base activity giving subclasses one reusable loading dialog and short or long toasts; the dialog
 * is built on first use, gets its text reset on every show, and is dismissed when the activity is
 * destroyed.
 */
package com.example.testmapbox.base;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.findmapbox.R;
import com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created by the first showLoading or showTextLoading call and reused after that, so repeated
     * shows never stack several dialogs.
     */
    private TipLoadDialog mTipLoadDialog;

    public void showLoading() {
        if (mTipLoadDialog == null) {
            mTipLoadDialog = new TipLoadDialog(this);
            mTipLoadDialog.setBackground(R.drawable.dialog_conner_bg)
                    .setNoShadowTheme()
                    .setMsgAndType("加载中", 1);
        }
        // Resets the default text on each show, because an earlier showTextLoading may have left a
        // custom message on the shared dialog.
        mTipLoadDialog.setMsgAndType("加载中", 1);
        mTipLoadDialog.show();
    }

    public void showTextLoading(String msg) {
        if (mTipLoadDialog == null) {
            mTipLoadDialog = new TipLoadDialog(this);
            mTipLoadDialog.setBackground(R.drawable.dialog_conner_bg)
                    .setNoShadowTheme()
                    .setMsgAndType("加载中", 1);
        }
        mTipLoadDialog.setMsgAndType(msg, 1);
        mTipLoadDialog.show();
    }

    public void dismissLoading() {
        // The null check covers the case where no loading call was ever made, and isShowing skips
        // a dialog that is already closed.
        if (mTipLoadDialog != null && mTipLoadDialog.isShowing()) {
            mTipLoadDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still visible so it does not outlive the activity.
        dismissLoading();
    }
}

// Stand-in for DialogTipLib (not served): a small dialog showing a message with a type; loading spins until dismissed, other types close themselves.
package com.xiaokun.dialogtiplib.dialog_tip;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TipLoadDialog {
    public static final int ICON_TYPE_LOADING = 1;

    private final Dialog dialog;
    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int type = ICON_TYPE_LOADING;

    public TipLoadDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 36, 48, 36);
        content.setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        content.addView(progressBar);
        content.addView(textView);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public TipLoadDialog setBackground(int drawableId) {
        content.setBackgroundResource(drawableId);
        return this;
    }

    public TipLoadDialog setNoShadowTheme() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    public TipLoadDialog setMsgAndType(String msg, int type) {
        this.type = type;
        textView.setText(msg);
        progressBar.setVisibility(type == ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Types other than loading close after a fixed 1500 ms and show as bare text, where the
     * library shows a success, fail or info icon.
     */
    public void show() {
        handler.removeCallbacksAndMessages(null);
        dialog.show();
        if (type != ICON_TYPE_LOADING) {
            handler.postDelayed(this::dismiss, 1500);
        }
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

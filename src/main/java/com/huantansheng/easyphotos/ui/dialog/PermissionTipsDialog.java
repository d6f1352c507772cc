/*
 * Shows a dialog pinned to the top of the screen, as wide as the screen, holding a title and a
 * subtitle. The constructor sets the content, sizes the window, then looks up both text views, so
 * setData works any time after construction.
 */
package com.huantansheng.easyphotos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huantansheng.easyphotos.R;

public class PermissionTipsDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvSubTitle;

    public PermissionTipsDialog(Context context) {
        super(context, R.style.castBottomSheet);
        // The content must be set before the findViewById calls below, or both lookups would
        // return null.
        this.setContentView(R.layout.dialog_premiss_tips);
        configWindow(context);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);

    }


    public void setData(String title, String subTitle){
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
    }

    /**
     * Height wraps the content, and the transparent background replaces the default dialog frame.
     * All setup is skipped when there is no window.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(context);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }


    }
}

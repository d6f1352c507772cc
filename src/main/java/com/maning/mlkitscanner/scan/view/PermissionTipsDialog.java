/*
 * Shows a title and subtitle in a dialog pinned to the top of the screen and stretched to its full
 * width. The constructor inflates the layout, configures the window, then binds the two text
 * views, in that order. setData only writes text into those views, so it works on any constructed
 * instance.
 */
package com.maning.mlkitscanner.scan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.maning.mlkitscanner.R;
import com.maning.mlkitscanner.scan.utils.ScreenUtils;

public class PermissionTipsDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvSubTitle;

    public PermissionTipsDialog(Context context) {
        super(context, R.style.castBottomSheet);
        // The content must be set before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.dialog_premiss_tips);
        configWindow(context);
        //绑定View
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
    }

    public void setData(String title, String subTitle) {
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
    }


    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            // Gravity.TOP anchors the dialog to the top edge instead of leaving it centred.
            window.setGravity(Gravity.TOP);
            window.setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Color 0 is fully transparent, so only the layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

}

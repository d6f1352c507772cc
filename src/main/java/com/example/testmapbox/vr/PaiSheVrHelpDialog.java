/*
 * Shows the panorama help layout in a bottom-sheet styled dialog over a transparent window
 * background. The window is sized to four fifths of the screen width with a wrap-content height.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogPaisheVrHelpBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

/**
 * Help on shooting panoramas for upload; closed by a tap outside or the back key.
 */
public class PaiSheVrHelpDialog extends IconSizeDialog {

    public PaiSheVrHelpDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        setContentView(DialogPaisheVrHelpBinding.inflate(getLayoutInflater()).getRoot());
        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own shape show without the
            // theme's frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The multiplication runs before the division, so a 1080-px screen gives 864 px;
            // dividing first would compute 4/5 as 0.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}

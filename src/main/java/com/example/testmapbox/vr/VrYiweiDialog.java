/*
 * Shows a transparent-background notice dialog, two-thirds of the screen wide, that closes only
 * through its OK button.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.findmapbox.databinding.DialogVrYiweiBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class VrYiweiDialog extends IconSizeDialog {

    private DialogVrYiweiBinding binding;

    public VrYiweiDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DialogVrYiweiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Outside touches do not dismiss the dialog, so tvOk is the way to close it.
        setCanceledOnTouchOutside(false);
        // Runs after setContentView so the window size applies to the inflated layout.
        configWindow(context);
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int widthPixels = ScreenUtils.getScreenWidth(context);
        // Integer math; for example, a 1080-pixel-wide screen gives a 720-pixel dialog.
        layoutParams.width = widthPixels * 2 / 3;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}

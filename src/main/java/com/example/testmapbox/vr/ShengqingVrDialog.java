/*
 * Small dialog, two thirds of the screen wide, with two actions that both first dismiss it. Users
 * for whom MapSharePreUtils.isYouke is true are sent to login instead. Otherwise one action opens
 * UploadVrActivity and the other opens ShenqHomeVrActivity, each receiving mPoint under the
 * "apply_vr_ponit" extra.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.findmapbox.databinding.DialogShenqingVrBinding;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.meun.IconSizeDialog;
import com.mapbox.geojson.Point;

public class ShengqingVrDialog extends IconSizeDialog {
    DialogShenqingVrBinding binding;
    /**
     * The caller must set this before a button is tapped; it is passed as is, so a null point
     * arrives as a null extra.
     */
    public Point mPoint;

    public ShengqingVrDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DialogShenqingVrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configWindow(context);

        binding.tvAddVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The check runs after dismissing, so the dialog closes whether the user goes to
                // login or on to the upload screen.
                if (MapSharePreUtils.isYouke(context)) {
                    VipUtils.gotoLogin(context);
                    return;
                }
                Intent intent = new Intent(context, UploadVrActivity.class);
                // Both target activities receive the point under this same key, spelled as shown.
                intent.putExtra("apply_vr_ponit",mPoint);
                context.startActivity(intent);
            }
        });

        binding.tvApplyVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (MapSharePreUtils.isYouke(context)) {
                    VipUtils.gotoLogin(context);
                    return;
                }
                Intent intent = new Intent(context, ShenqHomeVrActivity.class);
                intent.putExtra("apply_vr_ponit",mPoint);
                context.startActivity(intent);
            }
        });
    }



    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // For a screen width of 1080 pixels this gives 720, while the height follows the
            // content.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }


}

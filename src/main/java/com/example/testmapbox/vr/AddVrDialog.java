/*
 * A dialog with three rows. One row opens UploadVrActivity with the current point, another opens
 * SelectVrPicActivity, and each of these two closes the dialog after starting its activity. The
 * window is made transparent and sized to two thirds of the screen width. mPoint is read only when
 * its row is tapped, so it must be assigned before then.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.findmapbox.databinding.DialogShenqingAddVrBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;
import com.mapbox.geojson.Point;

public class AddVrDialog extends IconSizeDialog {

    public Point mPoint;

    DialogShenqingAddVrBinding binding;

    public AddVrDialog(Context context) {
        super(context);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //背景设为透明
        binding = DialogShenqingAddVrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configWindow(context);
        listener(context);
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Multiplying before dividing keeps integer precision; for example, a 1080 px screen
            // gives a 720 px dialog.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 2 / 3; // 设置对话框的宽度为屏幕宽度的2/3
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置对话框的高度为包裹内容
            window.setAttributes(layoutParams);

        }

    }


    private void listener(Context context) {

        binding.llAddVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,UploadVrActivity.class);
                // The point is sent under the key apply_vr_ponit, so the receiving activity must
                // read it with that exact spelling; if mPoint is still null, the extra is null.
                intent.putExtra("apply_vr_ponit", mPoint);
                context.startActivity(intent);
                // The dialog is dismissed only after the activity is started, so the context is
                // still usable when startActivity runs.
                dismiss();
            }
        });

        binding.llUploadVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SelectVrPicActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });

        binding.llApplyVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}

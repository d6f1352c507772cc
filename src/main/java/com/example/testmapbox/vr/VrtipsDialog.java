/*
 * Shows a tips dialog in the castBottomSheet style with two ways out: close it, or close it and
 * save a "don't show again" flag.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.view.View;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogVrTipsBinding;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class VrtipsDialog extends IconSizeDialog {

    private Context mContext;
    private DialogVrTipsBinding binding;

    public VrtipsDialog(Context context) {
        super(context, R.style.castBottomSheet);
        mContext = context;

        binding = DialogVrTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Close only dismisses, so the tips can appear again later.
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.tvNoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不再提示
                MapSharePreUtils.saveVrNotips(context,true);
                dismiss();
            }
        });
    }
}

/*
 * Bottom-sheet dialog with two actions. Close only dismisses it. The no-tips action first saves
 * the AI layer tips opt-out through MapSharePreUtils and then dismisses. The dialog itself never
 * reads that saved setting.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.view.View;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogLayerAiVipBinding;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class LayerAiTipsDialog extends IconSizeDialog {

    private DialogLayerAiVipBinding mBinding;

    public LayerAiTipsDialog(Context context) {
        super(context, R.style.castBottomSheet);
        mBinding = DialogLayerAiVipBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBinding.tvNoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapSharePreUtils.saveAiLayerTipsNoTips(context, true);
                dismiss();
            }
        });
    }
}

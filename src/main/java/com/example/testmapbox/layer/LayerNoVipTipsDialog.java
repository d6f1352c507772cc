/*
 * Shows a bottom-sheet prompt with an open-VIP button that hands off to VipUtils.checkIsVipToBuy
 * and closes the dialog when that check calls back.
 */
package com.example.testmapbox.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogTuchengNoVipBinding;
import com.example.testmapbox.CheckVipCallBack;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class LayerNoVipTipsDialog extends IconSizeDialog {

    private DialogTuchengNoVipBinding mBinding;

    public LayerNoVipTipsDialog(@NonNull Context context) {
        super(context, R.style.castBottomSheet);
        mBinding = DialogTuchengNoVipBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        configWindow(context);
        mBinding.ivOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed whatever canUse reports; if the callback never fires,
                // the dialog stays open.
                VipUtils.checkIsVipToBuy(context, new CheckVipCallBack() {
                    @Override
                    public void checkCanUseCallBack(boolean canUse) {
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Uses a transparent background and a width of two thirds of the screen, computed in integer
     * arithmetic with the multiply first. A 1080 px screen gives 2160 / 3 = 720 px, and 1000 px
     * gives 2000 / 3 = 666 px after truncation. The height wraps the content.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            int sWidth = ScreenUtils.getScreenWidth(context);
            params.width = ((sWidth * 2) / 3);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}

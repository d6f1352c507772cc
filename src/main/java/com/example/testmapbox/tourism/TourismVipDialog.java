/*
 * Shows a dialog with close, buy and trial-view buttons, sized from the screen width. The
 * constructor sets the binding as content, sizes the window through configWindow and wires the
 * buttons. Close only dismisses, and buy opens the VIP page through VipUtils. The trial button
 * starts VrWebViewActivity with a VrResponse holding a fixed VR address and an empty name, plus a
 * from_tourism flag. Each action button dismisses the dialog after starting its screen.
 */
package com.example.testmapbox.tourism;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogTourismVipBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.auth.VipUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class TourismVipDialog extends IconSizeDialog {

    /**
     * Field initializers run after super(context) returns and before the rest of the constructor,
     * so the inflater is available and the binding exists when setContentView runs.
     */
    private DialogTourismVipBinding mBinding = DialogTourismVipBinding.inflate(getLayoutInflater());


    public TourismVipDialog(@NonNull Context context) {
        super(context);
        setContentView(mBinding.getRoot());
        // Called after setContentView; if getWindow returns null, the window keeps its default
        // size.
        configWindow(context);
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBinding.icToursimBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipUtils.gotoVipPage(context);
                dismiss();
            }
        });

        mBinding.icToursimShiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VrResponse vrResponse = new VrResponse();
                vrResponse.vrUrl = "https://www.720yun.com/vr/136jO7mnsu0" ;
                vrResponse.name = "";
                Intent intent = new Intent(context, VrWebViewActivity.class);
                intent.putExtra("from_tourism",true);
                // Read by VrWebViewActivity under the key vr_data, next to the from_tourism flag
                // set above.
                intent.putExtra("vr_data",vrResponse);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window wins = getWindow();
        if (wins != null) {
            // 一定要设置Background，如果不设置，window属性设置无效
            wins.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = wins.getAttributes();
            //设置宽度
            int width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            //设置高度
            lp.height = (int)(width * 1.26) + ScreenUtils.dip2px(context,43);
            // For width 720, the height is (int)(720 × 1.26) = 907 plus 43dp as converted by
            // dip2px.
            lp.width = width;
            wins.setAttributes(lp);
        }
    }
}

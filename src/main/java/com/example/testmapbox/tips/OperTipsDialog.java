/*
 * Shows a full-screen, undimmed tips dialog with a toggle to stop showing it and an OK button. The
 * toggle flips isUnSelected and its icon. Dismissing, by OK or by touching outside, persists the
 * opt-out through MapSharePreUtils only when the toggle is on at that moment.
 */
package com.example.testmapbox.tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogOperTipsBinding;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class OperTipsDialog extends IconSizeDialog {
    private DialogOperTipsBinding mBinding;
    private Context mContext;
    private boolean isUnSelected = false;

    public OperTipsDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        mBinding = DialogOperTipsBinding.inflate(getLayoutInflater());
        // No dim behind the window, so the content around the transparent layout stays fully
        // visible.
        getWindow().setDimAmount(0f);
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);

        mBinding.llSelectNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the choice, and the icon swap mirrors the new state.
                isUnSelected = !isUnSelected;
                mBinding.ivUnNotice.setBackgroundResource(isUnSelected ? R.mipmap.ic_pay_select: R.mipmap.ic_un_selelct);
            }
        });

        mBinding.ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(0));
            final WindowManager.LayoutParams lp = w.getAttributes();
            // Matching the parent in both directions, together with the transparent background,
            // lets the layout cover the whole screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only an enabled toggle writes the preference. Leaving it off never clears a value saved
        // earlier.
        if (isUnSelected) {
            MapSharePreUtils.saveOperNotips(mContext, true);
        }
    }
}

/*
 * A bottom sheet with two choices. Tapping either one dismisses the sheet and reports index 0 or 1
 * to the callback, if one is set. The close icon dismisses the sheet without any callback.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.VrChooiceDialogBinding;
import com.example.testmapbox.base.BaseBottomSheetDialog;

public class VrChooiceDialog extends BaseBottomSheetDialog {

    private VrChooiceDialogBinding mBinding;
    private IVrChooiceCallback iVrChooiceCallback;
    public VrChooiceDialog(@NonNull Context context) {
        super(context);
    }
    /**
     * The callback is optional; without it, both choices still dismiss the sheet.
     */
    public void setiVrChooiceCallback(IVrChooiceCallback iVrChooiceCallback) {
        this.iVrChooiceCallback = iVrChooiceCallback;
    }

    @Override
    protected void initView(Context context) {
        mBinding = VrChooiceDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.myShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs, so the host acts after the
                // sheet closes.
                dismiss();
                if (iVrChooiceCallback!=null){
                    // The myShoucang row reports 0.
                    iVrChooiceCallback.clickCallBack(0);
                }
            }
        });
        mBinding.tjShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (iVrChooiceCallback!=null){
                    // The tjShoucang row reports 1.
                    iVrChooiceCallback.clickCallBack(1);
                }
            }
        });
    }
    public interface IVrChooiceCallback{
        /**
         * choose is 0 or 1, matching the two rows in initView.
         */
        void clickCallBack(int choose);
    }
}

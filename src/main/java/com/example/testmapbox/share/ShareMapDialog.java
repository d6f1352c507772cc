/*
 * Bottom-sheet menu offering four share actions plus cancel. Each option row calls one method of
 * the ShareCallBack supplied in the constructor and then dismisses the sheet. Cancel only
 * dismisses it. The views are inflated and wired in initView.
 */
package com.example.testmapbox.share;

import android.content.Context;
import android.view.View;

import com.example.findmapbox.databinding.DialogMapShareBinding;
import com.example.testmapbox.base.BaseBottomSheetDialog;

public class ShareMapDialog extends BaseBottomSheetDialog {
    private ShareCallBack mShareCallBack;

    /**
     * Package-private, so only classes in this package, such as SharePicActivity, can implement
     * it.
     */
    interface ShareCallBack {
        void shareWx();

        void shareWxPyq();

        void sharePic();

        void shareNoPic();
    }

    /**
     * The callback is stored without a null check and is called on every option tap, so it must
     * not be null.
     */
    public ShareMapDialog(Context context, ShareCallBack shareCallBack) {
        super(context);
        this.mShareCallBack = shareCallBack;
    }

    private DialogMapShareBinding binding;

    @Override
    protected void initView(Context context) {
        binding = DialogMapShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the sheet is still showing while the chosen
                // share work starts.
                mShareCallBack.shareWx();
                dismiss();
            }
        });
        binding.llWxPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareCallBack.shareWxPyq();
                dismiss();
            }
        });
        binding.llNoPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareCallBack.shareNoPic();
                dismiss();
            }
        });
        binding.llPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareCallBack.sharePic();
                dismiss();
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

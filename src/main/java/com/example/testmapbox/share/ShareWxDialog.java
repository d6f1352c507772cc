/*
 * Bottom-sheet menu with two share options and cancel. Each option calls the matching
 * ShareCallBack method supplied in the constructor and then dismisses the sheet, while cancel only
 * dismisses. Views are inflated and wired in initView.
 */
package com.example.testmapbox.share;

import android.content.Context;
import android.view.View;

import com.example.findmapbox.databinding.DialogExShareBinding;
import com.example.testmapbox.base.BaseBottomSheetDialog;

/**
 * 功能描述：作品分享弹窗
 */
public class ShareWxDialog extends BaseBottomSheetDialog {
    private ShareCallBack mShareCallBack;

    /**
     * Public, unlike ShareMapDialog's callback, so classes outside this package can implement it.
     */
    public interface ShareCallBack {
        void shareWx();

        void shareWxPyq();
    }

    /**
     * The callback is not null-checked and is called on each option tap, so callers must pass one.
     */
    public ShareWxDialog(Context context, ShareCallBack shareCallBack) {
        super(context);
        this.mShareCallBack = shareCallBack;
    }
    private DialogExShareBinding binding;

    @Override
    protected void initView(Context context) {
        binding = DialogExShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

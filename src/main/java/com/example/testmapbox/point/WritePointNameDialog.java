/*
 * Collects a name from the user and hands it to the callback supplied at construction. The confirm
 * button ignores empty text; otherwise it calls writeName and then dismisses. The delete button
 * and taps outside close the dialog without calling back.
 */
package com.example.testmapbox.point;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogWritePointNameBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class WritePointNameDialog extends IconSizeDialog {

    private Context mContext;
    private DialogWritePointNameBinding mBinding;
    /**
     * Set once in the constructor and invoked only from the confirm button.
     */
    private WritePointNameDialogCallback mWritePointNameDialogCallback;

    public WritePointNameDialog(@NonNull Context context, WritePointNameDialogCallback writePointNameDialogCallback) {
        super(context);
        mContext = context;
        mBinding = DialogWritePointNameBinding.inflate(getLayoutInflater());
        mWritePointNameDialogCallback = writePointNameDialogCallback;
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed, so whitespace-only input passes the isEmpty check and
                // is delivered as it is.
                String name = mBinding.etvCode.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                // The callback runs before dismiss, so it still sees the dialog as showing.
                mWritePointNameDialogCallback.writeName(name);
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // A 1080 px screen gives a 720 px wide dialog, and the height wraps the content.
            params.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Package-private, so only classes in this package can supply the callback.
     */
    interface WritePointNameDialogCallback {
        void writeName(String name);
    }

}

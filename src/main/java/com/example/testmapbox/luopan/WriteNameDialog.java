/*
 * Shows a name-entry dialog whose confirm button hands a non-empty entry to the caller's callback
 * and then closes. The other button only closes it. Right after the content view is set, the
 * constructor makes the window transparent and sizes it to two thirds of the screen width.
 */
package com.example.testmapbox.luopan;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogWriteLuopanNameBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class WriteNameDialog extends IconSizeDialog {
    private Context mContext;
    private DialogWriteLuopanNameBinding mBinding;
    private WriteLuoPanNameCallBack mWriteLuoPanNameCallBack;

    public WriteNameDialog(@NonNull Context context, WriteLuoPanNameCallBack writeLuoPanNameCallBack) {
        super(context);
        mContext = context;
        mBinding = DialogWriteLuopanNameBinding.inflate(getLayoutInflater());
        mWriteLuoPanNameCallBack = writeLuoPanNameCallBack;
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        // This button closes the dialog without calling the callback.
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = mBinding.etvCode.getText().toString();
                // Only a zero-length entry is ignored, and the dialog stays open; a name made only
                // of spaces is passed on as typed.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                writeLuoPanNameCallBack.writeName(name);
                dismiss();
            }
        });
    }

    interface WriteLuoPanNameCallBack {
        void writeName(String name);
    }

    /**
     * The constructor calls this, so an override runs before any subclass fields are assigned.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // This is integer math: a 1080-pixel screen gives 1080 * 2 / 3 = 720 pixels, and
            // multiplying first keeps the division from truncating to zero.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }
}

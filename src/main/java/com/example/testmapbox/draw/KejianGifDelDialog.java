/*
 * Confirm dialog for removing a GIF. It is half the screen wide, has no dim behind it and closes
 * on a tap outside. Delete calls the registered GifDeleteCallBack and then closes, while Cancel
 * only closes. setGifDeleteCallBack must be called before the user can press Delete, since the
 * delete handler calls it directly.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.findmapbox.databinding.DialogKjGifDelBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

/**
 * gif删除
 */
public class KejianGifDelDialog extends IconSizeDialog {

    private DialogKjGifDelBinding mBinding;

    public KejianGifDelDialog(Context context) {
        super(context);
        mBinding = DialogKjGifDelBinding.inflate(getLayoutInflater());
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        getWindow().setDimAmount(0);
        setContentView(mBinding.getRoot());
        configWindow(context);
        setCanceledOnTouchOutside(true);
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                mGifDeleteCallBack.deleteGif();
                dismiss();
            }
        });
        mBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Half the screen width by integer division: a 1080 px wide screen gives 540 px, and
            // 1081 px gives 540 as well.
            attributes.width = ScreenUtils.getScreenWidth(context) / 2;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }


    private GifDeleteCallBack mGifDeleteCallBack;

    public void setGifDeleteCallBack(GifDeleteCallBack gifDeleteCallBack) {
        mGifDeleteCallBack = gifDeleteCallBack;
    }
    public interface GifDeleteCallBack {
        void deleteGif();
    }
}

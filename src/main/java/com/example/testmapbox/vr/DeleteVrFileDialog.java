/*
 * Shows a small confirm dialog for removing one VR entry: tapping tvShare passes the given id and
 * list position to a DeleteVrFileCallBack and then closes, while tapping tvDelete only closes.
 * After the content is set, the window is sized to two thirds of the width ScreenUtils reports,
 * and a tap outside cancels the dialog.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.findmapbox.databinding.DialogDeleteVrFileBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizeDialog;

public class DeleteVrFileDialog extends IconSizeDialog {
    private Context mContext;
    private DialogDeleteVrFileBinding mBinding;
    private DeleteVrFileCallBack mDeleteVrFileNameCallBack;

    /**
     * The id and position are captured by the click listener and handed back unchanged, so the
     * caller decides what position refers to.
     */
    public DeleteVrFileDialog(Context context, DeleteVrFileCallBack CallBack, final int position , String id) {
        super(context);
        mContext = context;
        mBinding = DialogDeleteVrFileBinding.inflate(getLayoutInflater());
        mDeleteVrFileNameCallBack = CallBack;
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
                Log.d("删除我的vr", "Key: "+id);
                mDeleteVrFileNameCallBack.deleteVrName(id, position);
                dismiss();

            }
        });
    }

    /**
     * Implemented by the caller that owns the list; it receives the id as sharename together with
     * the position.
     */
    interface DeleteVrFileCallBack {
        void deleteVrName(String sharename, int position);
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}

/*
 * Pop-up menu with four add actions (picture, GIF, text, address); each row closes the menu first,
 * then calls the matching DrawMenuCallBack method if a listener was set through
 * setDrawMenuCallBack.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.findmapbox.databinding.PopupwindowDrawMenuBinding;
import com.example.testmapbox.meun.IconSizePopupWindow;

public class DrawMenuPopuWindow extends IconSizePopupWindow {

    private DrawMenuCallBack mDrawMenuCallBack;
    private PopupwindowDrawMenuBinding binding;

    /**
     * The window wraps its content, takes focus and closes on outside touches; the fully
     * transparent ColorDrawable gives it a background without drawing anything.
     */
    public DrawMenuPopuWindow(Context context){
        binding= PopupwindowDrawMenuBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);

        setOutsideTouchable(true);

        setBackgroundDrawable(new ColorDrawable(0x00000000));

        binding.llAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means whatever the callback opens appears with
                // the menu already gone.
                dismiss();
                // Null-checked, so taps made before setDrawMenuCallBack only close the menu.
                if (mDrawMenuCallBack!=null){
                    mDrawMenuCallBack.drawAddPic();
                }
            }
        });

        binding.llAddGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDrawMenuCallBack!=null){
                    mDrawMenuCallBack.drawAddGif();
                }
            }
        });

        binding.llAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDrawMenuCallBack!=null){
                    mDrawMenuCallBack.drawAddText();
                }
            }
        });

        binding.llAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mDrawMenuCallBack!=null){
                    mDrawMenuCallBack.drawAddAdress();
                }
            }
        });


    }

    /**
     * Replaces any previous listener; passing null makes the rows only dismiss.
     */
    public void setDrawMenuCallBack(DrawMenuCallBack drawMenuCallBack) {
        this.mDrawMenuCallBack = drawMenuCallBack;
    }

    /**
     * One method per menu row, each called after the menu is dismissed.
     */
    public interface DrawMenuCallBack{
        public void drawAddGif();
        public void drawAddPic();
        public void drawAddText();

        void drawAddAdress();
    }
}

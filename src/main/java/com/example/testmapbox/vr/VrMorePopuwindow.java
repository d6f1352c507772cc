/*
 * Popup menu, 100 dp wide, with four action rows. Each row forwards to one VrMoreCallback method
 * and then dismisses the popup. setCollect switches the favourite row between its collected and
 * uncollected icon and label, so callers use it to match the current state.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.VrMorePopuwindowCehuiBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.meun.IconSizePopupWindow;

public class VrMorePopuwindow extends IconSizePopupWindow {
    private VrMorePopuwindowCehuiBinding binding;

    /**
     * Must be set through setmVrMoreCallback before any row is tapped, because the click handlers
     * call it without a null check.
     */
    private VrMoreCallback mVrMoreCallback;

    public VrMorePopuwindow(Context context) {
        super(context);
        binding = VrMorePopuwindowCehuiBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ScreenUtils.dip2px(context, 100));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background, so a touch outside or the
        // back key closes the popup.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.llWtfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the host handles the click while the popup
                // is still showing.
                mVrMoreCallback.clickWtfk();
                dismiss();
            }
        });
        binding.llSccd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVrMoreCallback.clicksccd();
                dismiss();
            }
        });
        binding.llFxym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVrMoreCallback.clickFxym();
                dismiss();
            }
        });
        binding.llDzlq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVrMoreCallback.clickDZLQ();
                dismiss();
            }
        });
    }

    public void setmVrMoreCallback(VrMoreCallback mVrMoreCallback) {
        this.mVrMoreCallback = mVrMoreCallback;
    }

    /**
     * True shows the selected icon with the cancel-favourite label; false shows the other icon
     * with the add-favourite label.
     */
    public void setCollect(boolean isCollect) {
        if (isCollect) {
            binding.ivSc.setBackgroundResource(R.mipmap.ic_web_vr_like_sel);
            binding.tvSccd.setText("取消收藏");
        } else {
            binding.ivSc.setBackgroundResource(R.mipmap.ic_web_vr_like_w);
            binding.tvSccd.setText("收藏此地");
        }
    }

    public interface VrMoreCallback {
        void clickWtfk();

        void clicksccd();

        void clickFxym();

        void clickDZLQ();
    }
}

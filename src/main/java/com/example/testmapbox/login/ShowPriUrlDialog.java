/*
 * Shows a privacy-agreement dialog in which confirming only succeeds after the user ticks its own
 * checkbox. An unticked confirm shakes the agreement row and shows a toast, while a ticked confirm
 * reports true to the IAgreePriUrlCallBack and dismisses. The two links open XyWebViewActivity,
 * and configWindow sizes the window to two thirds of the screen width.
 */
package com.example.testmapbox.login;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.DialogShowPriUrlBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.XyWebViewActivity;
import com.example.testmapbox.meun.IconSizeDialog;

/**
 * 显示隐私协议
 */
public class ShowPriUrlDialog extends IconSizeDialog {

    private DialogShowPriUrlBinding mBinding;
    /**
     * This starts false on every new dialog, whatever state the fragment's checkbox is in.
     */
    private boolean isAgreePrivate = false;
    private Context mContext;

    public ShowPriUrlDialog(Context context, final IAgreePriUrlCallBack mIAgreePriUrlCallBack) {
        super(context, R.style.castBottomSheet);
        mContext = context;

        mBinding = DialogShowPriUrlBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The window is configured after setContentView, so the attributes apply to the inflated
        // layout.
        configWindow(context);
        setCanceledOnTouchOutside(true);

        mBinding.ivPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreePrivate = !isAgreePrivate;
                mBinding.ivPrivate.setImageResource(isAgreePrivate ? R.mipmap.ic_pay_select : R.drawable.circle_vip_select_bg);
            }
        });

        mBinding.tvXyTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://app.example/showFile/agreement.html");
                intent.putExtra("title", "用户协议");
                mContext.startActivity(intent);
            }
        });

        mBinding.tvXyThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, XyWebViewActivity.class);
                intent.putExtra("xy_url", "https://app.example/showFile/yinsi.html");
                intent.putExtra("title", "隐私政策");
                mContext.startActivity(intent);
            }
        });

        mBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgreePrivate) {
                    // The row shakes by up to 20 px sideways and 5 px vertically through the
                    // keyframes, over 500 ms.
                    PropertyValuesHolder luobo1 = PropertyValuesHolder.ofFloat("translationX", 0, 20, -20, 20, 0, -20, 20, 0);
                    PropertyValuesHolder luobo2 = PropertyValuesHolder.ofFloat("translationY", 0, -5, 5, -5, 5, -5, 5, 0);
                    ObjectAnimator pro = ObjectAnimator.ofPropertyValuesHolder(mBinding.llXsxy,luobo1, luobo2);
                    pro.setDuration(500);
                    pro.start();
                    Toast.makeText(getContext(), "请勾选同意隐私协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Because of the early return above, the callback only ever receives true.
                mIAgreePriUrlCallBack.agreePriUrl(isAgreePrivate);
                ShowPriUrlDialog.this.dismiss();
            }
        });
    }

    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Multiplying before dividing keeps integer precision; for example, a width of 1080
            // gives 2160 / 3 = 720 px, whereas 2 / 3 alone would truncate to 0.
            wlp.width = ScreenUtils.getScreenWidth(context) * 2 / 3;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }

    public interface IAgreePriUrlCallBack {
        void agreePriUrl(boolean ok);
    }

}

/*
 * A bottom sheet that offers two actions for one VideoBean and reports the user's choice through
 * SelectCallBack. The callback is given at construction and the bean through setVideoBean.
 * initView inflates the layout and sets up the close button and the two action rows, and the sheet
 * is dismissed after any of these three is tapped.
 */
package com.example.testmapbox.tourism;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.findmapbox.databinding.DialogTourismNavBinding;
import com.example.testmapbox.VideoBean;
import com.example.testmapbox.base.BaseBottomSheetDialog;

public class TourismNavDialog extends BaseBottomSheetDialog {

    public VideoBean mVideoBean;
    public SelectCallBack mSelectCallBack;
    private DialogTourismNavBinding mBinding;

    public interface SelectCallBack {
        void clickNav(VideoBean videoBean);
        void clickVr(VideoBean videoBean);
    }

    public TourismNavDialog(@NonNull Context context, SelectCallBack selectCallBack) {
        super(context);
        mSelectCallBack = selectCallBack;
    }

    /**
     * Must be called before a row is tapped for the callback to fire; while the bean is null, both
     * rows only dismiss the sheet.
     */
    public void setVideoBean(VideoBean videoBean) {
        mVideoBean = videoBean;
    }

    @Override
    protected void initView(Context context) {
        mBinding = DialogTourismNavBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TourismNavDialog.this.dismiss();
            }
        });

        mBinding.llDaoNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only when both the listener and the bean are set, and dismiss
                // follows in every case.
                if (mSelectCallBack != null) {
                    if (mVideoBean != null) {
                        mSelectCallBack.clickNav(mVideoBean);
                    }
                }

                TourismNavDialog.this.dismiss();
            }
        });

        mBinding.llDaoVr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectCallBack != null) {
                    if (mVideoBean != null) {
                        mSelectCallBack.clickVr(mVideoBean);
                    }
                }
                TourismNavDialog.this.dismiss();
            }
        });
    }
}

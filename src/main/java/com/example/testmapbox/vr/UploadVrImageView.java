/*
 * Shows one tile for a VR picture being uploaded. setData loads the photo's image with a centre
 * crop and 5dp rounded corners, then renders the upload status. updateView can be called again on
 * the same bean as its progress or status changes. The close icon and the delete icon both report
 * the bean's id and this view to the callback. That callback is used without a null check, so
 * setUploadVrViewCallBack must be called before either icon can be clicked.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ViewUploadVrBinding;
import com.example.testmapbox.DataUtils;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;

public class UploadVrImageView extends FrameLayout {
    private ViewUploadVrBinding mBinding;
    public UploadVrViewCallBack mUploadVrViewCallBack;
    public UploadVrPicBean mUploadVrPicBean;

    public interface UploadVrViewCallBack {
        void deleteVrView(String id, UploadVrImageView mUploadVrImageView);
    }

    public UploadVrImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UploadVrImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UploadVrImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UploadVrImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The binding is inflated without a parent and added as this layout's only child. Each
        // constructor runs this once.
        mBinding = ViewUploadVrBinding.inflate(LayoutInflater.from(context));
        addView(mBinding.getRoot());
        mBinding.proUpload.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progress_bar));

        mBinding.ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mUploadVrViewCallBack.deleteVrView(mUploadVrPicBean.id, UploadVrImageView.this);
            }
        });
        mBinding.ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mUploadVrViewCallBack.deleteVrView(mUploadVrPicBean.id, UploadVrImageView.this);
            }
        });
    }

    public void setData(UploadVrPicBean mUploadVrPicBean) {
        this.mUploadVrPicBean = mUploadVrPicBean;
        // Glide is bound to the application instance rather than to this view, so the load follows
        // the app's lifecycle.
        Glide.with(MapApplication.getInstances())
                .load(mUploadVrPicBean.mPhoto.uri)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(MapApplication.getInstances(), 5.0F))))
                .into(mBinding.ivContent);
        updateView();
    }

    /**
     * Requires setData to have set the bean first. Status 0 shows the percentage in both the text
     * and the bar. Status 1 switches to the finished layout: the delete icon replaces the close
     * icon, the photo name is shown, the bar is hidden and the size appears. Any other status,
     * including the failure codes 2 to 5 in UploadVrPicBean, clears the bar and shows failedStr.
     */
    public void updateView() {
        if (mUploadVrPicBean.status == 0) {//上传中...
            mBinding.tvProgress.setText("上传中…" + mUploadVrPicBean.progress + "%");
            mBinding.proUpload.setProgress(mUploadVrPicBean.progress);
        } else if (mUploadVrPicBean.status == 1) {//成功
            mBinding.proUpload.setProgress(100);
            mBinding.ivDelete.setVisibility(View.VISIBLE);
            mBinding.ivClose.setVisibility(View.GONE);
            mBinding.tvProgress.setVisibility(View.VISIBLE);
            mBinding.tvProgress.setText(mUploadVrPicBean.mPhoto.name);
            mBinding.proUpload.setVisibility(View.GONE);
            mBinding.tvSize.setVisibility(View.VISIBLE);
            // The compressed size is preferred when it is positive. For example, comparssSize 0
            // falls back to the photo's own size.
            mBinding.tvSize.setText(mUploadVrPicBean.comparssSize > 0 ? DataUtils.byteToMB(mUploadVrPicBean.comparssSize) : DataUtils.byteToMB(mUploadVrPicBean.mPhoto.size));
        } else {//失败
            mBinding.proUpload.setProgress(0);
            mBinding.tvProgress.setVisibility(View.GONE);
            mBinding.tvTips.setVisibility(View.VISIBLE);
            mBinding.tvTips.setText(mUploadVrPicBean.failedStr);
        }
    }

    public void setUploadVrViewCallBack(UploadVrViewCallBack mUploadVrViewCallBack) {
        this.mUploadVrViewCallBack = mUploadVrViewCallBack;
    }
}

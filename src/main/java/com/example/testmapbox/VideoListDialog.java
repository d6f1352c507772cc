/*
 * Shows a VideoListView in a borderless dialog with no dimming, stretched across the top of the
 * screen. Its content is pushed down by a top margin the caller supplies. Tapping outside closes
 * the dialog, and item clicks go to the callback handed in.
 */
package com.example.testmapbox;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeDialog;

public class VideoListDialog extends IconSizeDialog {
    private Context mContext;
    public VideoListView videoListView;

    public VideoListDialog(int topMargin, @NonNull Context context, String url, String groupId, VideoListView.ItemClickCallBack itemClickCallBack) {
        super(context);
        this.mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置窗口背景颜色透明
        getWindow().setDimAmount(0f);  //取消dialog的遮罩效果
        setContentView(R.layout.dialog_video_list);
        configWindow(context);
        setCanceledOnTouchOutside(true);
        ConstraintLayout constraintLayout = findViewById(R.id.con_ll_content);
        // The cast requires the content container to sit directly inside a FrameLayout. topMargin
        // then offsets the container from the top of the window.
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)constraintLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        constraintLayout.setLayoutParams(layoutParams);
        videoListView =  findViewById(R.id.video_list_view);
        videoListView.setItemClickCallBack(itemClickCallBack);
    }

    /**
     * Uses full width, height wrapped to content, and gravity at the top, so the content margin is
     * measured from the top of the window.
     */
    protected void configWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
        }

    }
}

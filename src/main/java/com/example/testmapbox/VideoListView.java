/*
 * OldVideoListView under another name; it adds only its own ItemClickCallBack, which extends the
 * parent callback with no new methods.
 */
package com.example.testmapbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频列表弹窗（VideoListDialog）里的视频列表，与主界面的 OldVideoListView 相同
 */
public class VideoListView extends OldVideoListView {

    public interface ItemClickCallBack extends OldVideoListView.ItemClickCallBack {
    }

    public VideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

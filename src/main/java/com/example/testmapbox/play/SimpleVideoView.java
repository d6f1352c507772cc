/*
 * A StandardGSYVideoPlayer subclass with its own layout that reports the natural end of playback
 * through an optional PlayEndCallBack. Only onAutoCompletion fires that callback, while
 * onCompletion just defers to the library.
 */
package com.example.testmapbox.play;

import android.content.Context;
import android.util.AttributeSet;

import com.example.findmapbox.R;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 调取播放器的地方
 */
public class SimpleVideoView extends StandardGSYVideoPlayer {
    private PlayEndCallBack mPlayEndCallBack;

    public SimpleVideoView(Context context) {
        super(context);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public void setAutoFullWithSize() {
        // A static setting on GSYVideoType rather than on this instance, applied before
        // auto-full-by-size is switched on.
        GSYVideoType.setShowType(4);
        this.setAutoFullWithSize(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_simple_player;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (mPlayEndCallBack != null) {
            mPlayEndCallBack.playEnd();
        }
    }


    public interface PlayEndCallBack {
        void playEnd();
    }

    /**
     * Passing null stops end-of-play notifications.
     */
    public void setPlayEndCallBack(PlayEndCallBack playEndCallBack) {
        mPlayEndCallBack = playEndCallBack;
    }
}

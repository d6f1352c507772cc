/*
 * A video player screen that reads the stream address from the "playUrl" extra, starts playback at
 * once, and toggles landscape through OrientationUtils. The on-screen back button and the system
 * back key both leave landscape first by clicking the fullscreen button. Only in portrait do they
 * clear the player callbacks and close the screen. The lifecycle methods pause, resume and release
 * the player. finish reports RESULT_OK when the launching intent asks for it.
 */
package com.example.testmapbox;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.findmapbox.databinding.ActivityPlayVideoBinding;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class PlayVideoActivity extends AppCompatActivity {
    private ActivityPlayVideoBinding binding;
    private OrientationUtils mOrientationUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlayVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives a null url, which is passed to setUp unchanged.
        String url = getIntent().getStringExtra("playUrl");

        GSYVideoType.setShowType(0);
        binding.videoPlayer.setUp(url, true,"");
        // 开始播放
        binding.videoPlayer.startPlayLogic();

        // The listener reads mOrientationUtils only when clicked, which works because the field is
        // assigned a few lines below, before any click can arrive.
        binding.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrientationUtils.resolveByClick();

            }
        });
        mOrientationUtils = new OrientationUtils(this, binding.videoPlayer);

        //设置不跟随系统旋转
        mOrientationUtils.setRotateWithSystem(false);

// 设置返回按钮逻辑
        binding.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否是全屏播放
                if(mOrientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    // In landscape the back button does not close the screen; the simulated
                    // fullscreen click turns playback back to portrait.
                    binding.videoPlayer.getFullscreenButton().performClick();
                }else{
                    // Callbacks are cleared before finishing so no player callback reaches this
                    // activity while it closes.
                    binding.videoPlayer.setVideoAllCallBack(null);
                    finish();
                }

            }
        });

    }
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (mOrientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The return keeps the back key from also closing the activity in the same press.
            binding.videoPlayer.getFullscreenButton().performClick();
            return;
        }
        binding.videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
    @Override
    public void finish() {
        // The result is set only when the caller put this flag as true; otherwise the activity's
        // default result is kept.
        if (getIntent().getBooleanExtra("com.example.testmapbox.extra.RETURN_TO_SHIDIGUAN_RESULT", false)) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
    //注意activity的生命周期
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release errors are printed and swallowed so that releaseListener below still runs.
        try{
            GSYVideoManager.releaseAllVideos();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Unregisters the orientation listener created in onCreate.
        mOrientationUtils.releaseListener();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Player errors here are printed and swallowed so a lifecycle callback does not crash the
        // activity.
        try{
            binding.videoPlayer.onVideoPause();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            binding.videoPlayer.onVideoResume();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

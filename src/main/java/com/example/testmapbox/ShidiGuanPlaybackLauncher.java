/*
 * Starts playback for a VideoBean in a video player or a VR web view chosen by typeName, after a
 * VIP check when required. The activity is re-checked before launching, and a refused or failed
 * start is reported through the onNotLaunched callback; the openForResult variants also mark the
 * intent with EXTRA_RETURN_TO_MUSEUM_RESULT.
 */
package com.example.testmapbox;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.example.testmapbox.auth.VipUtils;

public final class ShidiGuanPlaybackLauncher {

    public static final String EXTRA_RETURN_TO_MUSEUM_RESULT =
            "com.example.testmapbox.extra.RETURN_TO_SHIDIGUAN_RESULT";

    /**
     * Lets callers choose how the intent is started; the plain open() uses activity.startActivity.
     */
    public interface PlaybackIntentLauncher {
        void launch(Intent intent);
    }

    private ShidiGuanPlaybackLauncher() {
    }

    public static void open(Activity activity, VideoBean videoBean) {
        open(activity, videoBean, false, intent -> activity.startActivity(intent), () -> {
        });
    }

    public static void openForResult(Activity activity,
                                     VideoBean videoBean,
                                     PlaybackIntentLauncher intentLauncher) {
        openForResult(activity, videoBean, intentLauncher, () -> {
        });
    }

    public static void openForResult(Activity activity,
                                     VideoBean videoBean,
                                     PlaybackIntentLauncher intentLauncher,
                                     Runnable onNotLaunched) {
        // A null onNotLaunched becomes a no-op so later paths can run it without null checks.
        open(activity, videoBean, true, intentLauncher,
                onNotLaunched != null ? onNotLaunched : () -> {
                });
    }

    private static void open(Activity activity,
                             VideoBean videoBean,
                             boolean returnToMuseumResult,
                             PlaybackIntentLauncher intentLauncher,
                             Runnable onNotLaunched) {
        if (!canLaunch(activity, videoBean) || intentLauncher == null) {
            onNotLaunched.run();
            return;
        }
        // Only needVip == 1 requires the check; the activity is checked again inside the callback
        // in case it finished before the callback ran.
        if (videoBean.needVip == 1) {
            VipUtils.checkIsVipToBuy(activity, new CheckVipCallBack() {
                @Override
                public void checkCanUseCallBack(boolean isCanUse) {
                    if (isCanUse && canLaunch(activity, videoBean)) {
                        openAllowed(activity, videoBean, true,
                                returnToMuseumResult, intentLauncher, onNotLaunched);
                    } else {
                        onNotLaunched.run();
                    }
                }
            });
            return;
        }
        openAllowed(activity, videoBean, false,
                returnToMuseumResult, intentLauncher, onNotLaunched);
    }

    private static void openAllowed(Activity activity,
                                    VideoBean videoBean,
                                    boolean needCheckVip,
                                    boolean returnToMuseumResult,
                                    PlaybackIntentLauncher intentLauncher,
                                    Runnable onNotLaunched) {
        if (!canLaunch(activity, videoBean)) {
            onNotLaunched.run();
            return;
        }
        // Only an exact typeName match opens PlayVideoActivity with url as playUrl; any other
        // value, null included, opens the VR web view with url and name wrapped in a VrResponse.
        if (TextUtils.equals("视频", videoBean.typeName)) {
            Intent intent = new Intent(activity, PlayVideoActivity.class);
            intent.putExtra("playUrl", videoBean.url);
            // The flag is added only for openForResult calls; plain open() leaves it out.
            if (returnToMuseumResult) {
                intent.putExtra(EXTRA_RETURN_TO_MUSEUM_RESULT, true);
            }
            launch(intentLauncher, intent, onNotLaunched);
            return;
        }

        // needCheckVip affects nothing but this log message.
        Log.d("播放随机Vr", needCheckVip ? "=====随机vr3" : "=====随机vr4");
        VrResponse vrResponse = new VrResponse();
        vrResponse.vrUrl = videoBean.url;
        vrResponse.name = videoBean.name;
        Intent intent = new Intent(activity, VrWebViewActivity.class);
        intent.putExtra("vr_data", vrResponse);
        intent.putExtra("is_from_sdg", true);
        if (returnToMuseumResult) {
            intent.putExtra(EXTRA_RETURN_TO_MUSEUM_RESULT, true);
        }
        launch(intentLauncher, intent, onNotLaunched);
    }

    private static boolean canLaunch(Activity activity, VideoBean videoBean) {
        // A missing bean or activity, or a finishing or destroyed activity, is treated as unable
        // to launch.
        return activity != null
                && videoBean != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    private static void launch(PlaybackIntentLauncher intentLauncher,
                               Intent intent,
                               Runnable onNotLaunched) {
        try {
            intentLauncher.launch(intent);
        } catch (RuntimeException ignored) {
            // A failed launch is reported to the caller as not launched.
            onNotLaunched.run();
        }
    }
}

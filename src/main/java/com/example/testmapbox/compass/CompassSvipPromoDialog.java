/*
 * Shows a centred, dimmed promotion dialog with a price, a trial button, an unlock button, a muted
 * looping video from a raw resource and a one-shot audio clip. Playback is gated by
 * playbackRequested together with prepared, released and completed flags. The constructor prepares
 * both players, and show and onStart call resumeVideo to request playback. pauseVideo releases the
 * video but only pauses the audio, while dismiss releases both. Every start path rechecks the
 * flags, so repeated resumes and late player callbacks neither restart nor touch released players.
 * onStart also sizes the window and fits the scroller height after layout.
 */
package com.example.testmapbox.compass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.findmapbox.R;
import com.example.testmapbox.layer.BuyMapBean;

/**
 * SVIP promotion dialog with a muted looping video and a one-shot audio clip.
 */
public final class CompassSvipPromoDialog extends Dialog {
    private static final int MAX_DIALOG_WIDTH_DP = 560;
    private static final int MAX_DIALOG_HEIGHT_DP = 720;
    private static final int SCREEN_MARGIN_DP = 20;

    /** Called when the user taps the in-dialog trial action. */
    public interface OnTrialClickListener {
        void onTrialClick();
    }

    public interface OnUnlockClickListener {
        void onUnlockClick();
    }

    private final VideoView videoView;
    private final ImageView posterView;
    private final ScrollView scrollView;
    private final View contentBottomView;
    private final TextView priceText;
    private final TextView trialButton;
    private final OnUnlockClickListener unlockListener;
    private final OnTrialClickListener trialListener;
    private boolean videoPrepared;
    /**
     * True whenever the VideoView has been stopped and its listeners cleared. resumeVideo uses it
     * to decide whether to prepare again. It starts true, and prepareVideo in the constructor sets
     * it false.
     */
    private boolean videoReleased = true;
    /**
     * Set only by resumeVideo and cleared by pauseVideo and dismiss. Neither player starts while
     * it is false, so preparation that finishes during construction does not start playback.
     */
    private boolean playbackRequested;
    private MediaPlayer audioPlayer;
    /**
     * True once the clip has finished, failed or could not be created. The clip is prepared only
     * in the constructor, so it plays at most once per dialog.
     */
    private boolean audioPlaybackCompleted;

    public CompassSvipPromoDialog(
            Context context,
            BuyMapBean product,
            CompassSvipTrialPolicy.Status trialStatus,
            boolean trialAvailable,
            OnUnlockClickListener unlockListener,
            OnTrialClickListener trialListener) {
        super(context, R.style.CompassSvipPromoDialog);
        this.unlockListener = unlockListener;
        this.trialListener = trialListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.dialog_compass_svip_promo, null, false);
        setContentView(content);
        setCanceledOnTouchOutside(true);

        videoView = content.findViewById(R.id.compass_svip_video);
        posterView = content.findViewById(R.id.compass_svip_video_poster);
        scrollView = content.findViewById(R.id.compass_svip_scroll);
        contentBottomView = content.findViewById(R.id.compass_svip_content);
        ImageButton close = content.findViewById(R.id.compass_svip_close);
        priceText = content.findViewById(R.id.compass_svip_price);
        trialButton = content.findViewById(R.id.compass_svip_trial);
        TextView unlock = content.findViewById(R.id.compass_svip_unlock);

        // The views must be bound before these calls, because both calls write into priceText and
        // trialButton.
        updateProduct(product);
        updateTrialStatus(trialStatus, trialAvailable);
        close.setOnClickListener(v -> dismiss());
        // Unlock hands off to the listener, then closes the dialog, which also releases both
        // players.
        unlock.setOnClickListener(v -> {
            this.unlockListener.onUnlockClick();
            dismiss();
        });
        trialButton.setOnClickListener(v -> {
            // Taps on a disabled button are ignored. After a tap the button shows the pending text
            // and stays disabled until updateTrialStatus enables it again, so repeated taps cannot
            // fire the listener twice.
            if (!trialButton.isEnabled()) {
                return;
            }
            setTrialButtonState(false, R.string.compass_svip_trial_pending);
            this.trialListener.onTrialClick();
        });

        // Both players are prepared here, but nothing plays until resumeVideo sets
        // playbackRequested.
        prepareVideo();
        prepareAudio();
    }

    public static CompassSvipPromoDialog show(
            Activity activity,
            BuyMapBean product,
            CompassSvipTrialPolicy.Status trialStatus,
            boolean trialAvailable,
            OnUnlockClickListener unlockListener,
            OnTrialClickListener trialListener) {
        // Returns null for a missing, finishing or destroyed activity, so callers must handle a
        // null dialog. isDestroyed exists only from API 17, so the destroyed check runs only
        // there.
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed())) {
            return null;
        }
        CompassSvipPromoDialog dialog = new CompassSvipPromoDialog(
                activity,
                product,
                trialStatus,
                trialAvailable,
                unlockListener,
                trialListener);
        dialog.show();
        // onStart also calls resumeVideo. Repeating the call does not restart playback, because
        // the start helpers check isPlaying.
        dialog.resumeVideo();
        return dialog;
    }

    public void updateProduct(BuyMapBean product) {
        priceText.setText(formatPrice(getContext(), product == null ? null : product.price));
    }

    public void updateTrialStatus(CompassSvipTrialPolicy.Status status, boolean available) {
        // ACTIVE and CONSUMED always disable the button. Any other status, including null, enables
        // it only when available is true and otherwise shows the pending text.
        if (status == CompassSvipTrialPolicy.Status.ACTIVE) {
            setTrialButtonState(false, R.string.compass_svip_trial_active);
        } else if (status == CompassSvipTrialPolicy.Status.CONSUMED) {
            setTrialButtonState(false, R.string.compass_svip_trial_consumed);
        } else {
            setTrialButtonState(
                    available,
                    available
                            ? R.string.compass_svip_trial_start
                            : R.string.compass_svip_trial_pending);
        }
    }

    private void setTrialButtonState(boolean enabled, int textRes) {
        trialButton.setEnabled(enabled);
        trialButton.setText(textRes);
    }

    private void prepareVideo() {
        videoReleased = false;
        videoPrepared = false;
        posterView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnInfoListener(this::handleVideoInfo);
        // The videoReleased check drops a prepared callback that arrives after a release. The
        // player is looped and muted, leaving sound to the separate audio clip.
        videoView.setOnPreparedListener(player -> {
            if (videoReleased) {
                return;
            }
            videoPrepared = true;
            player.setLooping(true);
            player.setVolume(0f, 0f);
            startVideoIfReady();
        });
        videoView.setOnErrorListener(this::handleVideoError);
        // The android.resource scheme with the package name and raw resource id addresses the
        // bundled video.
        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName()
                + "/" + R.raw.compass_svip_promo);
        videoView.setVideoURI(uri);
    }

    private void prepareAudio() {
        audioPlaybackCompleted = false;
        audioPlayer = MediaPlayer.create(
                getContext().getApplicationContext(),
                R.raw.compass_svip_rotation_once);
        // MediaPlayer.create returns null when it cannot prepare the clip. Marking it completed
        // makes every later start and pause check skip it.
        if (audioPlayer == null) {
            audioPlaybackCompleted = true;
            return;
        }
        audioPlayer.setLooping(false);
        audioPlayer.setVolume(1f, 1f);
        // Completion and errors both release the player at once, so the clip is never replayed.
        // Returning true from the error listener marks the error handled, so no completion
        // callback follows.
        audioPlayer.setOnCompletionListener(player -> {
            audioPlaybackCompleted = true;
            releaseAudio();
        });
        audioPlayer.setOnErrorListener((player, what, extra) -> {
            audioPlaybackCompleted = true;
            releaseAudio();
            return true;
        });
    }

    private boolean handleVideoInfo(MediaPlayer player, int what, int extra) {
        // The poster covers the video until its first frame renders.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            posterView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private boolean handleVideoError(MediaPlayer player, int what, int extra) {
        // Falls back to the poster, and INVISIBLE keeps the video's layout space. videoReleased
        // stays false, so resumeVideo will not prepare again until pauseVideo or dismiss releases
        // the video. Returning true tells VideoView that the error was handled.
        videoPrepared = false;
        videoView.setVisibility(View.INVISIBLE);
        posterView.setVisibility(View.VISIBLE);
        return true;
    }

    private void startVideoIfReady() {
        // Every condition must hold: not released, prepared, requested, dialog showing and not
        // already playing. If one is missing, the prepared callback or a later resumeVideo meets
        // it.
        if (videoReleased || !videoPrepared || !playbackRequested || !isShowing()
                || videoView.isPlaying()) {
            return;
        }
        videoView.start();
    }

    private void startAudioIfReady() {
        MediaPlayer player = audioPlayer;
        // Gated like the video. Calling start after a pause continues the clip from where it
        // stopped.
        if (player == null || audioPlaybackCompleted || !playbackRequested || !isShowing()
                || player.isPlaying()) {
            return;
        }
        player.start();
    }

    private static CharSequence formatPrice(Context context, String price) {
        // A null or empty price shows the pending text; otherwise the price string goes into the
        // format resource.
        if (TextUtils.isEmpty(price)) {
            return context.getString(R.string.compass_svip_price_pending);
        }
        return context.getString(R.string.compass_svip_price_format, price);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Transparent window background, a 0.74 dim behind the dialog, centred.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.dimAmount = 0.74f;
            window.setAttributes(attrs);
            window.setGravity(Gravity.CENTER);
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // Width is the screen width minus 20dp margins on each side, floored at 1px and capped
            // at 560dp. Example at density 3 on a 1080px-wide screen: 1080 - 120 = 960, which is
            // below 1680, so the dialog is 960px wide.
            int screenWidth = Math.max(1, metrics.widthPixels - dp(SCREEN_MARGIN_DP * 2));
            int dialogWidth = Math.min(dp(MAX_DIALOG_WIDTH_DP), screenWidth);
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Hand the safe height to the scroller only after layout.
            int maxDialogHeight = Math.min(
                    dp(MAX_DIALOG_HEIGHT_DP),
                    Math.max(1, metrics.heightPixels - dp(SCREEN_MARGIN_DP * 2)));
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            // Resetting to WRAP_CONTENT lets the content measure at its natural height before
            // fitScrollHeight caps it.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            scrollView.setLayoutParams(lp);
            scrollView.post(() -> fitScrollHeight(window, dialogWidth, maxDialogHeight));
        }
        resumeVideo();
    }

    private void fitScrollHeight(Window window, int dialogWidth, int maxDialogHeight) {
        // The posted runnable can run after dismiss. A non-positive bottom means layout has not
        // produced sizes yet, so the wrap-content height is kept.
        if (!isShowing()) {
            return;
        }
        int contentHeight = contentBottomView.getBottom();
        if (contentHeight <= 0) {
            return;
        }
        // Content bottom plus the scroller's padding is the height the scroller needs. Example at
        // density 3 on a 1920px-tall screen: the cap is min(2160, 1800) = 1800, so content ending
        // at 2100px gets an 1800px scroller and scrolls.
        contentHeight += scrollView.getPaddingTop() + scrollView.getPaddingBottom();

        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
        lp.height = Math.min(contentHeight, maxDialogHeight);
        scrollView.setLayoutParams(lp);
        // Re-applying the layout makes the window re-measure around the new scroller height.
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Stops playback and releases the video until {@link #resumeVideo()} is called. */
    public void pauseVideo() {
        // The video is released fully while the audio is only paused. A later resumeVideo
        // continues the clip and prepares the video again.
        playbackRequested = false;
        pauseAudio();
        releaseVideo();
    }

    public void resumeVideo() {
        playbackRequested = true;
        // Prepares again only after a release; otherwise the existing prepared state is reused.
        if (videoReleased) {
            prepareVideo();
        }
        startVideoIfReady();
        startAudioIfReady();
    }

    private void pauseAudio() {
        MediaPlayer player = audioPlayer;
        // Skips players that are released, completed or not playing.
        if (player != null && !audioPlaybackCompleted && player.isPlaying()) {
            player.pause();
        }
    }

    private void releaseVideo() {
        videoReleased = true;
        videoPrepared = false;
        // Listeners are cleared before stopPlayback so that callbacks from the stopped player do
        // not touch the poster or the flags.
        videoView.setOnInfoListener(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnErrorListener(null);
        videoView.stopPlayback();
    }

    private void releaseAudio() {
        MediaPlayer player = audioPlayer;
        // The field is cleared and completion set before the release. From then on, start and
        // pause checks ignore the player and repeat calls return early.
        audioPlayer = null;
        audioPlaybackCompleted = true;
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(null);
        player.setOnErrorListener(null);
        player.release();
    }

    @Override
    public void dismiss() {
        // Clearing the request first keeps late callbacks from starting playback while both
        // players are released.
        playbackRequested = false;
        releaseVideo();
        releaseAudio();
        super.dismiss();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}

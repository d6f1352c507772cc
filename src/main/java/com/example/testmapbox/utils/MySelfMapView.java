/*
 * Extends the Mapbox MapView to add three jobs to its touch handling: tracking camera-touch
 * ownership, driving an EarthInertiaController, and detecting taps and long presses on a
 * MapVideoViewGroup supplied through IVideoMapView. Each event passes through this code first,
 * then through Mapbox's own handling, then through the inertia controller again. Ownership is
 * updated before Mapbox for most actions and after it for ACTION_UP and ACTION_CANCEL. A long
 * press is a delayed message on InnerHandler, removed by any drift past the touch slop, a second
 * finger, a release or a cancel.
 */
package com.example.testmapbox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.testmapbox.gesture.MapTouchCameraOwnership;
import com.mapbox.maps.MapInitOptions;

import java.lang.ref.WeakReference;

public class MySelfMapView extends com.mapbox.maps.MapView {
    /**
     * What code of the long-press message; it is sent and removed only on this view's own handler.
     */
    public static int MSG_LONG_CLICK = 0x1235;
    private final MapTouchCameraOwnership cameraTouchOwnership = new MapTouchCameraOwnership();
    private OnCameraTouchStateChangedListener cameraTouchStateChangedListener;
    private EarthInertiaController earthInertiaController;
    /**
     * Video group hit by the current gesture's ACTION_DOWN, or null; cleared on every down and
     * read by InnerHandler when the long press fires.
     */
    private MapVideoViewGroup mCurrentViewGroup;
    public IVideoMapView mIVideoMapView;

    private InnerHandler mHandler;

    long downTimes = 0;

    float downX, downY;
    int mTouchSlop;

    public MySelfMapView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MySelfMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySelfMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MySelfMapView(@NonNull Context context, @NonNull MapInitOptions mapInitOptions) {
        super(context, mapInitOptions);
        init(context);
    }

    /**
     * The handler is made here, on the thread building the view, so its messages run on that
     * thread's Looper.
     */
    private void init(Context context) {
        mHandler = new InnerHandler(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        earthInertiaController = new EarthInertiaController(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // For every action but ACTION_UP and ACTION_CANCEL, ownership is updated before Mapbox
        // sees the event, and the listener hears only when onTouchAction returns true. The
        // short-circuit keeps those two actions out, and they are handled after super.onTouchEvent
        // instead.
        boolean wasCameraTouchActive = action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_CANCEL
                && cameraTouchOwnership.onTouchAction(action);
        // The inertia controller sees the raw event before Mapbox and again after it.
        earthInertiaController.onTouchEventBeforeMapbox(event);
        if (wasCameraTouchActive) {
            notifyCameraTouchStateChanged();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentViewGroup = null;

                downX = event.getX();
                downY = event.getY();
                downTimes = System.currentTimeMillis();

                checkVideoMapView(event);

                // The long-press timer starts only when the group's callback opts in through
                // isSupportLongClick; it fires after 1000 ms unless removed first.
                if (mCurrentViewGroup != null && mCurrentViewGroup.mIMapVideoClick != null && mCurrentViewGroup.mIMapVideoClick.isSupportLongClick()) {
                    mHandler.sendEmptyMessageDelayed(MSG_LONG_CLICK, 1000);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentViewGroup != null && mCurrentViewGroup.mIMapVideoClick != null && mCurrentViewGroup.mIMapVideoClick.isSupportLongClick()) {

                    float minX = event.getX() - downX;
                    float minY = event.getY() - downY;

                    // Drifting past the slop on either axis makes the press a drag and cancels the
                    // pending long press; staying within it keeps the timer running.
                    if (Math.abs(minX) > mTouchSlop || Math.abs(minY) > mTouchSlop) {
                        mHandler.removeMessages(MSG_LONG_CLICK);
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeMessages(MSG_LONG_CLICK);

                // reset clears isClickConsume so a cancelled long press does not suppress the next
                // tap.
                if (mCurrentViewGroup != null) {
                    mCurrentViewGroup.reset();
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeMessages(MSG_LONG_CLICK);

                // A release that only stopped a running inertia animation is not passed on as a
                // tap.
                if (mCurrentViewGroup != null && !earthInertiaController.isCurrentTouchStoppingInertia()) {
                    mCurrentViewGroup.checkClickTouch(event);
                }
                break;
            // A second finger means a multi-touch gesture, so no long press.
            case MotionEvent.ACTION_POINTER_DOWN:
                mHandler.removeMessages(MSG_LONG_CLICK);
                break;
        }

        boolean handled = super.onTouchEvent(event);
        earthInertiaController.onTouchEventAfterMapbox(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            updateCameraTouchOwnership(action);
        }
        return handled;
    }

    public void setGoogleEarthStyleInertiaEnabled(boolean enabled) {
        earthInertiaController.setEnabled(enabled);
    }

    public boolean isGoogleEarthStyleInertiaEnabled() {
        return earthInertiaController.isEnabled();
    }

    public boolean isCurrentTouchStoppingEarthInertia() {
        return earthInertiaController.isCurrentTouchStoppingInertia();
    }

    public boolean isUserTouchActive() {
        return cameraTouchOwnership.isTouchActive();
    }

    public boolean isEarthInertiaRunning() {
        return earthInertiaController.isRunningAnimation();
    }

    public void setOnCameraTouchStateChangedListener(
            @Nullable OnCameraTouchStateChangedListener listener
    ) {
        this.cameraTouchStateChangedListener = listener;
    }

    public void setOnEarthInertiaSettledListener(@Nullable OnEarthInertiaSettledListener listener) {
        // A null listener clears the controller's callback; otherwise the listener is adapted
        // through a method reference.
        earthInertiaController.setOnInertiaSettledListener(listener == null ? null
                : listener::onEarthInertiaSettled);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending long-press messages are dropped so none fires after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        earthInertiaController.release();
        cameraTouchOwnership.reset();
        super.onDetachedFromWindow();
    }

    private void updateCameraTouchOwnership(int action) {
        if (cameraTouchOwnership.onTouchAction(action)) {
            notifyCameraTouchStateChanged();
        }
    }

    private void notifyCameraTouchStateChanged() {
        OnCameraTouchStateChangedListener listener = cameraTouchStateChangedListener;
        if (listener != null) {
            listener.onCameraTouchStateChanged(cameraTouchOwnership.isTouchActive());
        }
    }

    private void checkVideoMapView(MotionEvent event) {
        if (mIVideoMapView != null) {
            mCurrentViewGroup = mIVideoMapView.isClickVideoView(event);
        }
    }

    public IVideoMapView getIVideoMapView() {
        return mIVideoMapView;
    }

    public void setIVideoMapView(IVideoMapView mIVideoMapView) {
        this.mIVideoMapView = mIVideoMapView;
    }

    public interface IVideoMapView {
        MapVideoViewGroup isClickVideoView(MotionEvent event);
    }



    /**
     * Holds the view weakly, so a queued message does not keep a detached view in memory.
     */
    public static class InnerHandler extends Handler {
        /**弱引用,防止内存泄漏**/
        private WeakReference<MySelfMapView> ref;

        public InnerHandler(MySelfMapView mainPresenter){
            ref = new WeakReference<>(mainPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if(ref == null) {
                return;
            }

            MySelfMapView mySelfMapView = ref.get();

            if(mySelfMapView == null) {
                return;
            }


            // The group or its callback may be null by the time the message runs, in which case
            // nothing happens.
            if(mySelfMapView.mCurrentViewGroup == null
                    || mySelfMapView.mCurrentViewGroup.mIMapVideoClick == null){
                return;
            }

            if(msg.what == MySelfMapView.MSG_LONG_CLICK){
                // Marking the group consumed first makes the coming ACTION_UP skip clickVideo, so
                // a long press never also counts as a tap.
                mySelfMapView.mCurrentViewGroup.isClickConsume = true;
                mySelfMapView.mCurrentViewGroup.mIMapVideoClick.longClickVideo();
            }

        }
    }

    /**
     * Observes whether a touch currently belongs to the map camera.
     */
    public interface OnCameraTouchStateChangedListener {
        void onCameraTouchStateChanged(boolean cameraTouchActive);
    }

    /**
     * Notified when Google Earth style inertia settles.
     */
    public interface OnEarthInertiaSettledListener {
        void onEarthInertiaSettled(boolean settled, boolean animated);
    }
}

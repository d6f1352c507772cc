/*
 * A FrameLayout that decides whether a finished touch was a tap on itself and reports it through
 * IMapVideoClick. MySelfMapView finds the group under a gesture, runs the long-press timer, sets
 * isClickConsume when the long press fires, and passes the ACTION_UP to checkClickTouch. That
 * method calls clickVideo only for a release inside the view that was short, still and not already
 * consumed.
 */
package com.example.testmapbox.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class MapVideoViewGroup extends FrameLayout {
    long downTimes = 0;
    float downX, downY;
    /**
     * Distance a finger may drift and still count as a tap, taken in init from the system's scaled
     * touch slop.
     */
    int mTouchSlop;

    /**
     * Set true by MySelfMapView once a long press has fired, so the release of that press is not
     * also reported as a click; cleared by ACTION_DOWN, ACTION_CANCEL and reset.
     */
    public boolean isClickConsume;

    public IMapVideoClick mIMapVideoClick;
    public MapVideoViewGroup(Context context) {
        super(context);
        init(context);
    }

    public MapVideoViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public MapVideoViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MapVideoViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * Returns whether the event lies inside this view for every action; only ACTION_UP can fire a
     * callback.
     */
    public boolean checkClickTouch(MotionEvent event) {
        boolean isIn = ViewUtils.inRangeOfView(this, event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!isIn) {
                    break;
                }

                if(isClickConsume){
                    break;
                }

                float minX = event.getX() - downX;
                float minY = event.getY() - downY;

                long currentCost = System.currentTimeMillis() - downTimes;

                if (mIMapVideoClick == null) {
                    break;
                }

                // A tap must move no more than mTouchSlop on either axis and last at most 800 ms.
                // Example: with a slop of 16, a down at (100,100) and an up at (110,104) 300 ms
                // later is a click, while the same release after 900 ms is not.
                boolean realClickConsume = Math.abs(minX) > mTouchSlop || Math.abs(minY) > mTouchSlop
                        || currentCost > 800;

                if (realClickConsume) {
                    Log.e("cdcdcsdcs", "onTouchEvent ACTION_UP false");
                } else {

                    if (mIMapVideoClick != null) {
                        mIMapVideoClick.clickVideo();
                    }

                    Log.e("cdcdcsdcs", "onTouchEvent ACTION_UP true");
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                isClickConsume = false;
                break;
            case MotionEvent.ACTION_DOWN:
                isClickConsume = false;

                if (isIn) {
                    Log.e("cdcdcsdcs", "onTouchEvent ACTION_DOWN");
                    downX = event.getX();
                    downY = event.getY();
                    downTimes = System.currentTimeMillis();
                } else {
                    downX = -1;
                    downY = -1;
                    downTimes = -1;
                }
                break;
        }

        return isIn;
    }

    public void reset(){
        isClickConsume = false;
    }

    public interface IMapVideoClick {
        void clickVideo();

        boolean isSupportLongClick();

        void longClickVideo();
    }
}

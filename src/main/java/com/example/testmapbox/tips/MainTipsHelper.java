/*
 * Runs a step-by-step guide overlay over an activity: a full-size layer is added to a target
 * ViewGroup, and each queued TipConfigModel highlights one target view with its tip layout placed
 * beside it. Callers fill the queue with addGuideViews and then call mySelfTips. Each tap on the
 * overlay removes the current tip, drops the head of the queue and calls mySelfTips again to show
 * the next step. When the queue runs out, or skip is tapped, the overlay is removed and tipsEnd is
 * reported. The overlay binding and the guideViews list are shared by the constructor, the skip
 * handler and every step.
 */
package com.example.testmapbox.tips;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ViewTipsInitBinding;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.utils.ViewUtils;

import java.util.ArrayList;

public class MainTipsHelper {
    /**
     * Queue of pending steps. Index 0 is the step on screen, and the overlay tap removes it before
     * the next step is shown.
     */
    ArrayList<TipConfigModel> guideViews = new ArrayList<>();
    private ViewTipsInitBinding mBinding;
    private TipsEndCallBack tipsEndCallBack;

    /**
     * Replaces the queue rather than appending to it. A null list leaves the queue empty, so
     * mySelfTips ends the guide at once.
     */
    public void addGuideViews(ArrayList<TipConfigModel> guideViews) {
        this.guideViews.clear();
        if (guideViews != null) {
            this.guideViews.addAll(guideViews);
        }
    }

    public MainTipsHelper(Activity activity, ViewGroup targetViewGroup, TipsEndCallBack tipsEndCallBack) {
        this.tipsEndCallBack = tipsEndCallBack;
        mBinding = ViewTipsInitBinding.inflate(activity.getLayoutInflater());
        ConstraintLayout.LayoutParams lp1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        // The overlay is attached as soon as the helper is constructed, before any step has been
        // shown.
        targetViewGroup.addView(mBinding.getRoot(), lp1);
        mBinding.tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the queue before removing the overlay means no later step finds
                // anything to show.
                guideViews.clear();
                targetViewGroup.removeView(mBinding.getRoot());
                if (tipsEndCallBack != null) {
                    tipsEndCallBack.tipsEnd();
                }
            }
        });
    }

    public void mySelfTips(ViewGroup targetViewGroup, Activity activity) {
        if (guideViews != null && guideViews.size() > 0) {
            TipConfigModel tipConfigModel = guideViews.get(0);
            // Inflated without a parent, so its layout comes from the FL params it is added with
            // below.
            View tipLayout = LayoutInflater.from(activity).inflate(tipConfigModel.tipLayoutId, null);
            int[] location = new int[2];
            // These are screen coordinates. They are turned into overlay coordinates by
            // subtracting the status bar height plus 8 dp. For example, y = 300 px, a 72 px bar
            // and 8 dp = 24 px at 3x density give topOffest 204.
            tipConfigModel.targetView.getLocationOnScreen(location);
            int statusBarHeight = ViewUtils.getStatusBarHeight(activity);
            int margin = ScreenUtils.dip2px(activity, 8);
            int topOffest = location[1] - statusBarHeight - margin;
            if (tipConfigModel.targetView instanceof ImageView) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBinding.ivContentTips.getLayoutParams();
                lp.leftMargin = location[0];
                lp.topMargin = topOffest;
                lp.width = tipConfigModel.targetView.getWidth();
                lp.height = tipConfigModel.targetView.getHeight();
                mBinding.ivContentTips.setLayoutParams(lp);
                // resBg takes precedence over headUrl. When neither is set, no new image is
                // assigned for this step.
                if (tipConfigModel.resBg != 0) {
                    mBinding.ivContentTips.setBackgroundResource(R.drawable.bg_tips_tranpot);
                    mBinding.ivContentTips.setImageResource(tipConfigModel.resBg);
                } else if (!TextUtils.isEmpty(tipConfigModel.headUrl)) {
                    mBinding.ivContentTips.setBackgroundResource(R.drawable.bg_tips_tranpot);
                    // headUrl is shown as a circular crop, with ic_my used when the model passed
                    // to load is null.
                    Glide.with(activity).load(tipConfigModel.headUrl).apply(RequestOptions.circleCropTransform()).fallback(R.mipmap.ic_my).into(mBinding.ivContentTips);
                }
                mBinding.zoomControl.setVisibility(View.GONE);
                mBinding.tvContentTips.setVisibility(View.GONE);
                mBinding.ivContentTips.setVisibility(View.VISIBLE);
            } else if (tipConfigModel.targetView instanceof TextView) {
                TextView targetView = (TextView) tipConfigModel.targetView;
                // The text highlight is moved to the target but not resized. It copies the
                // target's current text and takes its color and size from the model.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBinding.tvContentTips.getLayoutParams();
                lp.leftMargin = location[0];
                lp.topMargin = topOffest;
                mBinding.tvContentTips.setTextColor(tipConfigModel.textColor);
                // textSize is read in dp units, not sp.
                mBinding.tvContentTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tipConfigModel.textSize);
                mBinding.tvContentTips.setText(targetView.getText().toString());
                mBinding.zoomControl.setVisibility(View.GONE);
                mBinding.ivContentTips.setVisibility(View.GONE);
                mBinding.tvContentTips.setVisibility(View.VISIBLE);
            } else {
                // Control steps reuse the overlay's own zoomControl, moved to the target position,
                // instead of a snapshot.
                if (tipConfigModel.isControl) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBinding.zoomControl.getLayoutParams();
                    lp.leftMargin = location[0];
                    lp.topMargin = topOffest;
                    mBinding.zoomControl.setVisibility(View.VISIBLE);

                    mBinding.ivContentTips.setVisibility(View.GONE);
                    mBinding.tvContentTips.setVisibility(View.GONE);
                } else {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBinding.ivContentTips.getLayoutParams();
                    lp.leftMargin = location[0];
                    lp.topMargin = topOffest;
                    lp.width = tipConfigModel.targetView.getWidth();
                    lp.height = tipConfigModel.targetView.getHeight();
                    mBinding.ivContentTips.setLayoutParams(lp);

                    // Any other target is redrawn as a bitmap snapshot on a white background, at
                    // the target's exact size.
                    mBinding.ivContentTips.setBackgroundResource(R.drawable.bg_tips_white);
                    mBinding.ivContentTips.setImageBitmap(ViewUtils.viewToBitmap(tipConfigModel.targetView));
                }
            }

            FrameLayout.LayoutParams FL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // position chooses where the tip sits. 0 is below the target and left-aligned with it;
            // 1 is 40 dp above and left-aligned; 2 is 40 dp above and 10 dp from the right edge; 3
            // is below with its right edge matching the target's right edge. Any other value
            // leaves FL at the start edge, at the top.
            if (tipConfigModel.position == 0) {
                FL.gravity = Gravity.START;
                FL.leftMargin = location[0];
                FL.topMargin = topOffest + tipConfigModel.targetView.getHeight() + ScreenUtils.dip2px(activity, 5);
            } else if (tipConfigModel.position == 1) {
                FL.gravity = Gravity.START;
                FL.leftMargin = location[0];
                FL.topMargin = topOffest - ScreenUtils.dip2px(activity, 40);
            } else if (tipConfigModel.position == 2) {
                FL.gravity = Gravity.END;
                FL.rightMargin = ScreenUtils.dip2px(activity, 10);
                FL.topMargin = topOffest - ScreenUtils.dip2px(activity, 40);
            } else if (tipConfigModel.position == 3) {
                FL.gravity = Gravity.END;
                // The margin runs from the screen's right edge to the target's right edge. For
                // example, width 1080, x 900 and a target width of 120 give 60 px.
                FL.rightMargin = ScreenUtils.getScreenWidth(activity) - location[0] - tipConfigModel.targetView.getWidth();
                FL.topMargin = topOffest + tipConfigModel.targetView.getHeight() + ScreenUtils.dip2px(activity, 2);
            }
            mBinding.getRoot().addView(tipLayout, FL);
            // A tap anywhere on the overlay advances the guide. The listener is replaced at each
            // step so it removes the tipLayout of the current step.
            mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBinding.getRoot().removeView(tipLayout);
                    // Removing index 0 before recursing makes the next model the head. After the
                    // last step, the recursive call takes the ending branch.
                    guideViews.remove(0);
                    mySelfTips(targetViewGroup, activity);
                }
            });
        } else {
            // Also reached on the first call when the queue is empty.
            targetViewGroup.removeView(mBinding.getRoot());
            if (tipsEndCallBack != null) {
                tipsEndCallBack.tipsEnd();
            }
        }
    }

    public interface TipsEndCallBack {
        void tipsEnd();
    }
}

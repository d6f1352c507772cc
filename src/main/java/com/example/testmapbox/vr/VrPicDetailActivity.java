/*
 * Displays one panorama image passed in the intent as a serializable "vrPicDetail": Glide fetches
 * it as a bitmap and hands it to the VrPanoramaView as a mono image. A boolean extra switches on a
 * player mode with two extra controls. The first is pinch-to-zoom, which dispatchTouchEvent
 * captures before child views see it and applies by scaling the GLSurfaceView found inside the
 * panorama widget. The second is a button that toggles between gyroscope and touch-only tracking.
 * The share launcher and panorama rendering follow the activity's resume, pause and destroy
 * callbacks.
 */
package com.example.testmapbox.vr;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.findmapbox.databinding.ActivityVrDetailBinding;
import com.example.testmapbox.base.BaseActivity;
import com.example.testmapbox.share.VrPicShareLauncher;
import com.google.vr.sdk.widgets.common.TrackingSensorsHelper;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

public class VrPicDetailActivity extends BaseActivity {
    /**
     * Boolean intent extra; when true, onCreate configures zoom and the tracking toggle and hides
     * the fullscreen button.
     */
    public static final String EXTRA_MAP_CIRCLE_PLAYER = "com.example.testmapbox.extra.MAP_CIRCLE_PLAYER";

    private ActivityVrDetailBinding mBinding;
    private VrPicDetail mVrPicDetail;
    private VrPicShareLauncher shareLauncher;
    private boolean mapCirclePlayerMode;
    private boolean gyroscopeModeEnabled;
    /**
     * Set when a second finger lands in a candidate gesture and kept until that gesture's UP or
     * CANCEL; while set, every event is consumed here.
     */
    private boolean panoramaScaleSequence;
    /**
     * True when the current gesture's first finger landed inside the panorama's visible screen
     * bounds.
     */
    private boolean panoramaGestureCandidate;
    /**
     * Current zoom factor, kept within MIN_PANORAMA_SCALE..MAX_PANORAMA_SCALE by
     * clampPanoramaScale.
     */
    private float panoramaScale = 1f;
    /**
     * Zoom is applied as a view scale on this surface, so it enlarges the rendered pixels rather
     * than changing the panorama's projection.
     */
    private GLSurfaceView panoramaRenderingView;
    private ScaleGestureDetector panoramaScaleDetector;
    private static final float MIN_PANORAMA_SCALE = 1f;
    private static final float MAX_PANORAMA_SCALE = 3f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapCirclePlayerMode = getIntent().getBooleanExtra(EXTRA_MAP_CIRCLE_PLAYER, false);
        // This is a static field on the SDK helper, so the assignment applies process-wide; it
        // runs before the layout containing the panorama view is inflated.
        TrackingSensorsHelper.enableTouchTracking = false;
        mBinding = ActivityVrDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Null when the extra is absent; that case is handled just below by finishing.
        mVrPicDetail = (VrPicDetail) getIntent().getSerializableExtra("vrPicDetail");

        if (null == mVrPicDetail) {
            showToast("全景图数据异常");
            finish();
            // Returning here keeps every later line from dereferencing a null detail.
            return;
        }

        // Without a dataId, shareLauncher stays null, which is why each lifecycle method
        // null-checks it.
        if (TextUtils.isEmpty(mVrPicDetail.dataId)) {
            mBinding.tvShare.setVisibility(View.GONE);
        } else {
            shareLauncher = new VrPicShareLauncher(this, mVrPicDetail);
            mBinding.tvShare.setOnClickListener(view -> shareLauncher.openShare());
            shareLauncher.preload();
        }
        if (!TextUtils.isEmpty(mVrPicDetail.vrName)) {
            mBinding.tvTitle.setText(mVrPicDetail.vrName);
        }
        Log.d("我的足迹", "进入: " + "1");
        mBinding.tvTips.setText("创作者: " + mVrPicDetail.userName + "    " + mVrPicDetail.renqi + "人来过");
        mBinding.vrPanoramaView.setTouchTrackingEnabled(true);
        mBinding.vrPanoramaView.setFullscreenButtonEnabled(!mapCirclePlayerMode);
        mBinding.vrPanoramaView.setInfoButtonEnabled(false);
        mBinding.vrPanoramaView.setStereoModeButtonEnabled(false);
        mBinding.vrPanoramaView.setTransitionViewEnabled(true);
        if (mapCirclePlayerMode) {
            configurePanoramaPlayer();
            // Player mode always starts in touch-only mode; the gyroscope is turned on only
            // through the toggle.
            setPanoramaControlMode(false);
        } else {
            mBinding.tvPanoramaMode.setVisibility(View.GONE);
        }
        showLoading();
        loadVrImage();
    }

    private void configurePanoramaPlayer() {
        mBinding.tvPanoramaMode.setVisibility(View.VISIBLE);
        mBinding.vrPanoramaView.setFlingingEnabled(true);
        // Can be null if the widget has not yet created its surface; applyPanoramaScale repeats
        // the search on the first pinch.
        panoramaRenderingView = findRenderingView(mBinding.vrPanoramaView);
        panoramaScaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Rejecting a zero or invalid factor keeps the current zoom instead of collapsing
                // it; returning false lets the detector keep accumulating.
                if (factor <= 0f || Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // Example: at 2.5 with a factor of 1.4 the product is 3.5, which clamps to 3.
                panoramaScale = clampPanoramaScale(panoramaScale * factor);
                applyPanoramaScale();
                return true;
            }
        });
        mBinding.tvPanoramaMode.setOnClickListener(view -> {
            // Hardware is checked only when turning the gyroscope on; switching it off is always
            // allowed.
            if (!gyroscopeModeEnabled && !hasGyroscope()) {
                showToast("当前设备不支持陀螺仪模式");
                return;
            }
            setPanoramaControlMode(!gyroscopeModeEnabled);
        });
    }

    private void setPanoramaControlMode(boolean gyroscopeEnabled) {
        gyroscopeModeEnabled = gyroscopeEnabled;
        // The widget receives the inverse flag, so manual mode means pure touch tracking.
        mBinding.vrPanoramaView.setPureTouchTracking(!gyroscopeEnabled);
        mBinding.tvPanoramaMode.setSelected(gyroscopeEnabled);
        mBinding.tvPanoramaMode.setText(gyroscopeEnabled ? "陀螺仪：开" : "手动浏览");
        mBinding.tvPanoramaMode.setContentDescription(gyroscopeEnabled ? "关闭陀螺仪模式" : "开启陀螺仪模式");
    }

    /**
     * Gyroscope mode requires both a gyroscope and an accelerometer feature to be reported.
     */
    private boolean hasGyroscope() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
                && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Outside player mode, or before the detector exists, events pass through untouched.
        if (!mapCirclePlayerMode || panoramaScaleDetector == null || mBinding == null) {
            return super.dispatchTouchEvent(ev);
        }

        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each gesture decides from its first touch whether zoom handling applies, and it
            // clears any previous pinch state.
            panoramaGestureCandidate = isInsidePanorama(ev);
            panoramaScaleSequence = false;
        }

        if (panoramaGestureCandidate) {
            // The detector is fed every event of a candidate gesture, including those consumed
            // below, so it sees the complete pointer sequence.
            panoramaScaleDetector.onTouchEvent(ev);
        }

        if (panoramaGestureCandidate
                && action == MotionEvent.ACTION_POINTER_DOWN
                && ev.getPointerCount() >= 2) {
            panoramaScaleSequence = true;
            // Children get a cancelled copy so the panorama drops its one-finger drag before the
            // rest of the gesture is withheld; the copy must be recycled after dispatch.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }

        // A second finger lifting does not end the sequence; only UP or CANCEL does, and until
        // then children receive nothing.
        if (panoramaScaleSequence) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                panoramaScaleSequence = false;
                panoramaGestureCandidate = false;
            }
            return true;
        }

        // Single-finger gestures reach the panorama normally, so dragging and flinging still work.
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            panoramaGestureCandidate = false;
        }
        return handled;
    }

    private boolean isInsidePanorama(MotionEvent event) {
        Rect bounds = new Rect();
        // Raw screen coordinates are compared with the global visible rectangle; the check is
        // false when no part of the view is on screen.
        return mBinding.vrPanoramaView.getGlobalVisibleRect(bounds)
                && bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private void applyPanoramaScale() {
        if (panoramaRenderingView == null) {
            // This lazy lookup covers the case where configurePanoramaPlayer ran before the
            // surface existed.
            panoramaRenderingView = findRenderingView(mBinding.vrPanoramaView);
        }
        if (panoramaRenderingView != null) {
            panoramaRenderingView.setScaleX(panoramaScale);
            panoramaRenderingView.setScaleY(panoramaScale);
        }
    }

    /**
     * Depth-first search that returns the first GLSurfaceView in child order, or null when the
     * tree contains none.
     */
    private static GLSurfaceView findRenderingView(View view) {
        if (view instanceof GLSurfaceView) {
            return (GLSurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                GLSurfaceView nested = findRenderingView(group.getChildAt(index));
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    /**
     * NaN or infinite values reset the zoom to 1; otherwise the value is clamped, so 0.5 becomes 1
     * and 4 becomes 3.
     */
    static float clampPanoramaScale(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return 1f;
        }
        return Math.max(MIN_PANORAMA_SCALE, Math.min(MAX_PANORAMA_SCALE, value));
    }

    private void loadVrImage() {
        // The loading indicator is dismissed on success and on failure; a failed load leaves the
        // panorama empty and shows no message.
        Glide.with(this).asBitmap().load(mVrPicDetail.imageUrl).apply(new RequestOptions().fitCenter()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                dismissLoading();
                VrPanoramaView.Options options = new VrPanoramaView.Options();
                // Treats the bitmap as a single image rather than a stereo pair.
                options.inputType = VrPanoramaView.Options.TYPE_MONO;
                mBinding.vrPanoramaView.loadImageFromBitmap(resource, options);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareLauncher != null) {
            shareLauncher.onHostResumed();
        }
        mBinding.vrPanoramaView.resumeRendering();
    }

    @Override
    protected void onPause() {
        if (shareLauncher != null) {
            shareLauncher.onHostPaused();
        }
        super.onPause();
        mBinding.vrPanoramaView.pauseRendering();
    }

    @Override
    protected void onDestroy() {
        if (shareLauncher != null) {
            // The share launcher is released first, then the panorama widget is shut down, and
            // only then is super.onDestroy called.
            shareLauncher.release();
        }
        mBinding.vrPanoramaView.shutdown();
        super.onDestroy();
    }
}

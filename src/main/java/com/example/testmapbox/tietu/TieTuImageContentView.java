/*
 * Shows a picked image or GIF as an editable sticker with close, confirm, paste, scale and rotate
 * handles, and turns it into a map image layer on request. onInterceptTouchEvent claims a gesture
 * only when the down lands near the scale or rotate handle while editing. onTouchEvent then either
 * resizes the view with its aspect ratio kept, or turns it around its screen centre. The paste
 * click maps the content's screen box to map points through the callback's MapboxMap, records a
 * DrawPicDataBean with MapDrawDataHelper, detaches the view and hands the bean to the callback.
 * setData must run once the view has layout params, since it writes them and stores the size and
 * scale floor the gestures use.
 */
package com.example.testmapbox.tietu;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ViewTietuImageViewBinding;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.draw.DrawGifContentView;
import com.example.testmapbox.draw.DrawPicDataBean;
import com.example.testmapbox.draw.MapDrawDataHelper;
import com.example.testmapbox.utils.ViewUtils;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.List;

public class TieTuImageContentView extends FrameLayout {

    private ViewTietuImageViewBinding mBinding;
    //取消还原的旋转
    private float oldViewRotation = 0;
    /**
     * Screen corner and size of the content image, snapshotted by excelOldPosition only while
     * oldViewRotation is still 0.
     */
    float oldStartX, oldStartY;
    float oldViewWidth, oldViewHeight;
    /**
     * Must be set before the paste handle is clicked, since that click calls getMapboxMap and
     * clickZhantu on it with no null check.
     */
    public DrawGifContentView.IDrawGifCallBack mIDrawGifCallBack;
    /**
     * Set by setData; the paste click stores its string form as the bean url, so setData must come
     * first.
     */
    private Uri mUri;
    /**
     * Picks Glide's GIF decoding in setData and becomes bean type 1, or 0 for a still image, on
     * paste.
     */
    private boolean mIsGif;


    public TieTuImageContentView(Context context) {
        super(context);
        init(context);
    }

    public TieTuImageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TieTuImageContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public TieTuImageContentView(Context context, AttributeSet attrs,
                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added, so the root takes FrameLayout's default
        // match-parent params and fills this view; resizing this view in updateViewSize therefore
        // resizes the content.
        mBinding = ViewTietuImageViewBinding.inflate(LayoutInflater.from(context));
        // Five dp in pixels; the handle hit tests widen each handle by twice this on every side.
        dipStance = ScreenUtils.dip2px(context, 5);
        addView(mBinding.getRoot());

        // Detaches the sticker; it must be inside a ViewGroup when clicked, or the cast fails.
        mBinding.ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(TieTuImageContentView.this);
            }
        });

        mBinding.ivConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the handles and clears isEdit, after which downs are no longer intercepted
                // and moves no longer scale or rotate.
                setEditShow(false);
            }
        });

        // Pastes the sticker's screen box (top-left, top-right, bottom-right, bottom-left) onto the map as an image layer.
        mBinding.ivZhantu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                mBinding.ivContent.getLocationOnScreen(location);
                int leftX = location[0];
                // The cast requires the construction context to be an Activity. Subtracting the
                // status-bar height shifts raw screen y into the pixel space handed to
                // coordinatesForPixels; x is left unshifted.
                int topY = location[1] - ViewUtils.getStatusBarHeight((Activity) context);
                // The box is built from the content's unrotated width and height, starting at its
                // on-screen corner.
                int rightX = leftX + mBinding.ivContent.getWidth();
                int bottomY = topY + mBinding.ivContent.getHeight();
                List<ScreenCoordinate> screenCoordinates = new ArrayList<>();
                screenCoordinates.add(new ScreenCoordinate(leftX, topY));
                screenCoordinates.add(new ScreenCoordinate(rightX, topY));
                screenCoordinates.add(new ScreenCoordinate(rightX, bottomY));
                screenCoordinates.add(new ScreenCoordinate(leftX, bottomY));
                // Returns one map point per screen corner, in the same order.
                List<Point> coordinates = mIDrawGifCallBack.getMapboxMap().coordinatesForPixels(screenCoordinates);
                DrawPicDataBean bean = new DrawPicDataBean();
                bean.coordinates = new ArrayList<>();
                for (Point item : coordinates) {
                    // Each corner is kept as a "latitude=longitude" string, latitude first.
                    bean.coordinates.add(item.latitude() + "=" + item.longitude());
                }
                // Both ids take a millisecond timestamp suffix, so each paste gets its own layer
                // and source.
                bean.layerId = "draw-paste-image-layer-id-" + System.currentTimeMillis();
                bean.sourceId = "draw-paste-image-source-id-" + System.currentTimeMillis();
                bean.url = mUri.toString();
                bean.pasteType = 1;
                // This outer view's size is recorded, not the content image's.
                bean.width = getWidth();
                bean.height = getHeight();
                bean.type = mIsGif ? 1 : 0;
                // The bean is stored before the view is detached and before the callback runs, so
                // the callback sees data already recorded.
                MapDrawDataHelper.getInstance().addPicData(bean);
                ((ViewGroup) getParent()).removeView(TieTuImageContentView.this);
                // The callback receives this view after it has already left its parent.
                mIDrawGifCallBack.clickZhantu(TieTuImageContentView.this, coordinates, bean);
            }
        });
    }


    /**
     * Once a down has recorded a non-zero oldViewRotation, the snapshot stops updating and keeps
     * its last values.
     */
    private void excelOldPosition() {
        if (oldViewRotation == 0) {
            int[] outLocationOnScreen2 = new int[2];
            mBinding.ivContent.getLocationOnScreen(outLocationOnScreen2);
            oldStartX = outLocationOnScreen2[0];
            oldStartY = outLocationOnScreen2[1];
            oldViewWidth = mBinding.ivContent.getWidth();
            oldViewHeight = mBinding.ivContent.getHeight();
        }
    }

    /**
     * Root size captured on each down and by setData; updateViewSize scales from it, so a whole
     * drag measures against one start size.
     */
    int viewWidth, viewHeight;
    /**
     * Raw screen point of the down, truncated to whole pixels, used for the handle hit tests.
     */
    float downRawX, downRawY;
    /**
     * Local point of the down; scale drags measure event.getX() against downX.
     */
    float downX, downY;
    /**
     * Previous raw point of a rotate drag; updateRotate measures the turn from here to the current
     * point.
     */
    float lastX, lastY;
    /**
     * Margins snapshotted by getMarginParams on each down, as the base that updateMarginParams
     * offsets from.
     */
    private int marginTop;
    private int marginLeft;

    /**
     * Set on a down that hits the matching handle while editing, and cleared on up; if both hold,
     * moves scale, because onTouchEvent checks scale first.
     */
    private boolean inPicScale;
    private boolean inPicRotate;

    private int dipStance;

    /**
     * True when the raw point lies in the scale handle's on-screen box grown by 2*dipStance on
     * each side. With dipStance 10 px, a 40x40 handle at (100, 200) accepts x from 80 to 160 and y
     * from 180 to 260.
     */
    private boolean checkIsScale(float downRawX, float downRawY) {
        int outLocationOnScreen[] = new int[2];
        mBinding.ivSacale.getLocationOnScreen(outLocationOnScreen);

        int outer = outLocationOnScreen[0] + mBinding.ivSacale.getWidth();
        int outer1 = outLocationOnScreen[1] + mBinding.ivSacale.getHeight();
        int inner = outLocationOnScreen[0];
        int inner1 = outLocationOnScreen[1];

        return downRawX >= inner - dipStance * 2 && downRawX <= outer + dipStance * 2 &&
                downRawY >= inner1 - dipStance * 2 && downRawY <= outer1 + dipStance * 2;

    }


    /**
     * Same widened hit test as checkIsScale, applied to the rotate handle.
     */
    private boolean checkIsRotate(float downRawX, float downRawY) {
        int outLocationOnScreen[] = new int[2];
        mBinding.ivRotate.getLocationOnScreen(outLocationOnScreen);

        int outer = outLocationOnScreen[0] + mBinding.ivRotate.getWidth();
        int outer1 = outLocationOnScreen[1] + mBinding.ivRotate.getHeight();
        int inner = outLocationOnScreen[0];
        int inner1 = outLocationOnScreen[1];

        return downRawX >= inner - dipStance * 2 && downRawX <= outer + dipStance * 2 &&
                downRawY >= inner1 - dipStance * 2 && downRawY <= outer1 + dipStance * 2;

    }

    /**
     * View centre in raw screen coordinates, computed on down; rotation angles are measured around
     * it.
     */
    float centerX, centerY;
    private float viewRotation;

    /**
     * Turns the view by the change in angle from lastX/lastY to the current point. atan2 gets dx
     * first, so a point straight below the centre is 0° and one to its right is 90°. Dragging from
     * below to the right gives resultRotation 90, viewRotation drops by 90, and the view turns
     * counter-clockwise with the finger. Callers update lastX/lastY afterwards.
     */
    private void updateRotate(float nowX, float nowY) {
        double x = Math.atan2(nowX - centerX, nowY - centerY);
        double y = Math.atan2(lastX - centerX, lastY - centerY);

        double newFloat = Math.toDegrees(x);
        double oldFloat = Math.toDegrees(y);

        float resultRotation = (float) (newFloat - oldFloat);

        Log.v("DrawGifContentView", "newFloat=" + newFloat + "---" + "oldFloat=" + oldFloat);
        Log.v("DrawGifContentView", "resultRotation=" + resultRotation +
                "--x=" + nowX + "--y=" + nowY + "--lastX=" + lastX + "--lastY=" + lastY);
        viewRotation -= resultRotation;
        setRotation(viewRotation);
    }


    /**
     * Layout params must be MarginLayoutParams, as they are under a FrameLayout parent, or the
     * cast fails.
     */
    private void getMarginParams() {
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
        marginTop = margin.topMargin;
        marginLeft = margin.leftMargin;
    }


    /**
     * tempX and tempY are totals since the down, added to the snapshot from getMarginParams, not
     * per-move deltas.
     */
    private void updateMarginParams(int tempX, int tempY) {
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
        margin.topMargin = marginTop + tempY;
        margin.leftMargin = marginLeft + tempX;
        setLayoutParams(margin);
    }

    /**
     * While false, handle hits are ignored and moves do nothing; setEditShow keeps it in step with
     * the handles' visibility.
     */
    public boolean isEdit = true;

    /**
     * A down on the scale or rotate handle takes the gesture to onTouchEvent; any other touch goes
     * on to the handle views' clicks. The down caches the size, rotation, screen centre, raw point
     * and margins that later moves measure from.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            viewWidth = mBinding.getRoot().getWidth();
            viewHeight = mBinding.getRoot().getHeight();
            viewRotation = getRotation();
            // oldViewRotation takes the rotation seen at the first down where it is non-zero, and
            // then keeps it.
            if (oldViewRotation == 0) {
                oldViewRotation = viewRotation;
            }
            downX = ev.getX();//取得按下时的坐标
            downY = ev.getY();//取得按下时的坐标

            int outLocationOnScreen[] = new int[2];
            getLocationOnScreen(outLocationOnScreen);
            // Mapping both the origin and the half-size point gives their difference as the
            // corner-to-centre vector after rotation. Adding it to the on-screen location yields
            // the centre in the raw space that getRawX/getRawY use.
            float[] centerPoint = {0, 0, viewWidth / 2f, viewHeight / 2f};
            getMatrix().mapPoints(centerPoint);
            centerX = outLocationOnScreen[0] + centerPoint[2] - centerPoint[0];
            centerY = outLocationOnScreen[1] + centerPoint[3] - centerPoint[1];

            excelOldPosition();

            // Truncated to whole pixels here, while later rotate moves pass unrounded raw values.
            lastX = downRawX = (int) ev.getRawX();//取得按下时的坐标
            lastY = downRawY = (int) ev.getRawY();//取得按下时的坐标

            getMarginParams();

            inPicScale = checkIsScale(downRawX, downRawY) && isEdit;
            inPicRotate = checkIsRotate(downRawX, downRawY) && isEdit;

            // Returning true routes this down and the rest of the gesture to onTouchEvent instead
            // of the children.
            return inPicScale || inPicRotate;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

            // An up can arrive here while a child holds the gesture, so the flags are reset here
            // as well as in onTouchEvent.
            if (inPicScale) {
                excelOldPosition();
            }

            inPicScale = false;
            inPicRotate = false;
        }

        return inPicScale || inPicRotate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Reached after an intercepted down, or when no child consumes the down; refreshes the
        // start point, size and rotation.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();//取得按下时的坐标
            downY = event.getY();//取得按下时的坐标

            viewWidth = mBinding.getRoot().getWidth();
            viewHeight = mBinding.getRoot().getHeight();


            viewRotation = getRotation();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (isEdit) {
                if (inPicScale) {
                    // Only horizontal drag distance, in this view's own coordinates, drives
                    // scaling.
                    int tempX = (int) (event.getX() - downX);
                    updateViewSize(tempX);
                } else if (inPicRotate) {
                    // Raw coordinates are used because the view itself rotates, which would move
                    // its local coordinates under the finger.
                    updateRotate(event.getRawX(), event.getRawY());
                    lastX = event.getRawX();//记录本次移动的坐标
                    lastY = event.getRawY();//记录本次移动的坐标
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            if (inPicScale) {
                excelOldPosition();
            }

            inPicScale = false;
            inPicRotate = false;
        }

        // Claims every event it gets, so a down on the sticker body keeps the gesture here even
        // when no handle was hit.
        return true;
    }

    /**
     * With a 200x100 start, tempX 50 gives 250x125. tempX -150 would give 50, but minWidth, 100
     * for that size, holds it at 100x50. Integer division truncates the height.
     */
    private void updateViewSize(int tempX) {
        int newWidth = Math.max(minWidth, viewWidth + tempX);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = newWidth;
        layoutParams.height = viewHeight * newWidth / viewWidth;

        setLayoutParams(layoutParams);
    }

    private int minWidth;
    private int minHeight;

    /**
     * Must run after the view has layout params, such as after addView, since it writes width and
     * height into them.
     */
    public void setData(Uri uri, boolean isGif, int width, int height) {
        mUri = uri;
        mIsGif = isGif;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        viewWidth = width;
        viewHeight = height;

        // The scale floor is half the initial width; a width of 0 throws ArithmeticException in
        // the next line.
        minWidth = width / 2;
        minHeight = minWidth * height / width;

        setLayoutParams(layoutParams);

        // asGif makes Glide decode the animated frames; other images load as a static drawable.
        if (isGif) {
            Glide.with(MapApplication.getInstances()).asGif().load(uri).into(mBinding.ivContent);
        } else {
            Glide.with(MapApplication.getInstances()).load(uri).into(mBinding.ivContent);
        }
    }

    /**
     * All five handles and the white frame toggle together; INVISIBLE keeps their layout space, so
     * the content does not shift when editing ends.
     */
    public void setEditShow(boolean isEdit) {
        this.isEdit = isEdit;

        if (isEdit) {
            mBinding.ivClose.setVisibility(VISIBLE);
            mBinding.ivSacale.setVisibility(VISIBLE);
            mBinding.ivConfirm.setVisibility(VISIBLE);
            mBinding.ivZhantu.setVisibility(VISIBLE);
            mBinding.ivRotate.setVisibility(VISIBLE);
            mBinding.frameContent.setBackgroundResource(R.drawable.bg_draw_pic_white);
        } else {
            mBinding.ivZhantu.setVisibility(INVISIBLE);
            mBinding.ivRotate.setVisibility(INVISIBLE);

            mBinding.ivClose.setVisibility(INVISIBLE);
            mBinding.ivSacale.setVisibility(INVISIBLE);
            mBinding.ivConfirm.setVisibility(INVISIBLE);
            mBinding.frameContent.setBackground(null);
        }
    }




    public interface IDrawGifCallBack{
        MapboxMap getMapboxMap();
        void removeGifData(DrawPicDataBean lastDrawTouch);
        public void clickZhantu(View view, List<Point> points, DrawPicDataBean drawPicDataBean);
        public void clickGifClose(View v, DrawPicDataBean drawPicDataBean);
        public void clickGifImageOk(View view, DrawPicDataBean drawPicDataBeanse);

    }
}

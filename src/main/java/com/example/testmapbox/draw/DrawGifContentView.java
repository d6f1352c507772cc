/*
 * An editable overlay that shows one image or GIF. The user resizes it with the scale handle and
 * rotates it with the rotate handle. On ACTION_DOWN, onInterceptTouchEvent decides whether the
 * touch hits a handle, and onTouchEvent then applies size or rotation on ACTION_MOVE. The confirm
 * and ivZhantu buttons turn the on-screen position into map coordinates through the callback's
 * MapboxMap and fill a DrawPicDataBean, which is registered with MapDrawDataHelper on first use.
 * mIDrawGifCallBack must be set before any button is clicked, and setData needs existing layout
 * params.
 */
package com.example.testmapbox.draw;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ViewDrawImageViewBinding;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.utils.ViewUtils;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;

import java.util.ArrayList;
import java.util.List;

public class DrawGifContentView extends FrameLayout {

    private ViewDrawImageViewBinding mBinding;
    /**
     * 16dp, added to both width and height in setData. It is computed once from the application
     * context when the class loads.
     */
    public static int MARGIN_SIZE = ScreenUtils.dip2px(MapApplication.getInstances(), 16);
    //显示区域宽
    int viewWidth;
    //显示区域高
    int viewHeight;
    //底边区域 是否是编辑状态
    public boolean isEdit = true;
    //最小缩放值
    private int minSize;
    /**
     * 5dp in pixels; each handle's hit box grows by twice this on every side.
     */
    private int dipStance;
    /**
     * Current rotation in degrees. It is read from getRotation on each down and accumulated in
     * updateRotate.
     */
    private float viewRotation;
    /**
     * Stays 0 until a down arrives while the view is already rotated, after which it holds that
     * angle. excelOldPosition records only while this is 0, so the old* fields then keep the last
     * unrotated geometry.
     */
    private float oldViewRotation = 0;//旧的旋转角度
    //贴图 图片动画贴
    private boolean isGif;
    private String mUrl;
    public DrawPicDataBean mDrawPicDataBean;
    public IDrawGifCallBack mIDrawGifCallBack;
    //父layout
    public View parentView;

    /**
     * Host hooks: the map used to turn pixels into coordinates, plus notifications for close,
     * confirm, paste and removal. Each notification receives parentView rather than this view.
     */
    public interface IDrawGifCallBack {
        MapboxMap getMapboxMap();

        void clickGifClose(View view, DrawPicDataBean data);

        void clickGifImageOk(View view, DrawPicDataBean data);

        void clickZhantu(View view, List<Point> screenCoordinate, DrawPicDataBean data);

        void removeGifData(DrawPicDataBean data);
    }


    public DrawGifContentView(Context context) {
        super(context);
        init(context);
    }

    public DrawGifContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawGifContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DrawGifContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, then its root is added as the only child. The default size is
        // 100dp, and resizing cannot go below half of that.
        mBinding = ViewDrawImageViewBinding.inflate(LayoutInflater.from(context));
        int defaultSize = ScreenUtils.dip2px(context, 100);
        viewWidth = defaultSize;
        viewHeight = defaultSize;
        minSize = defaultSize / 2;
        dipStance = ScreenUtils.dip2px(context, 5);
        addView(mBinding.getRoot());
        mBinding.ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an existing bean is removed from host data. clickGifClose runs in every
                // case and may receive null.
                if (mDrawPicDataBean != null) {
                    mIDrawGifCallBack.removeGifData(mDrawPicDataBean);
                }
                mIDrawGifCallBack.clickGifClose(parentView, mDrawPicDataBean);
            }
        });
        mBinding.ivConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first confirm creates the bean with a timestamp id and registers it. Later
                // confirms reuse and update the same bean.
                if (mDrawPicDataBean == null) {
                    mDrawPicDataBean = new DrawPicDataBean();
                    mDrawPicDataBean.annotationId = "annotationId_pic_" + System.currentTimeMillis();
                    MapDrawDataHelper.getInstance().addPicData(mDrawPicDataBean);
                }
                List<ScreenCoordinate> screenCoordinates = new ArrayList<>();
                // Unrotated: the anchor is the horizontal centre of this view and a quarter of the
                // way down the image, taken from the live screen position. For example, the image
                // at (100,300) with view width 232 and image height 200 gives (216,350). Rotated:
                // the anchor comes from the saved unrotated old* geometry instead.
                if (viewRotation == 0) {
                    int[] location = new int[2];
                    mBinding.ivContent.getLocationOnScreen(location);
                    int leftX = location[0];
                    int topY = location[1];
                    double x = leftX + getWidth() / 2;
                    double y = topY + mBinding.ivContent.getHeight() / 4;
                    screenCoordinates.add(new ScreenCoordinate(x, y));
                } else {
                    double x = oldStartX + oldViewWidth / 2;
                    double y = oldStartY + oldViewHeight / 4;
                    screenCoordinates.add(new ScreenCoordinate(x, y));
                }
                List<Point> coordinates = mIDrawGifCallBack.getMapboxMap().coordinatesForPixels(screenCoordinates);
                // Stored as "lat=lng" from the single converted point.
                mDrawPicDataBean.coordinate = coordinates.get(0).latitude() + "=" + coordinates.get(0).longitude();
                mDrawPicDataBean.url = mUrl;
                mDrawPicDataBean.pasteType = 0;
                // The size follows the same rule as the anchor: the live view size when unrotated,
                // otherwise the saved image size.
                if (viewRotation == 0) {
                    mDrawPicDataBean.width = getWidth();
                    mDrawPicDataBean.height = getHeight();
                } else {
                    mDrawPicDataBean.width = oldViewWidth;
                    mDrawPicDataBean.height = oldViewHeight;
                }
                // 1 marks a GIF and 0 a static image.
                mDrawPicDataBean.type = isGif ? 1 : 0;
                // Sets isEdit to false, so later touches neither scale nor rotate until edit mode
                // is shown again.
                setEditShow(false);
                mIDrawGifCallBack.clickGifImageOk(parentView, mDrawPicDataBean);
            }
        });
        mBinding.ivZhantu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawPicDataBean == null) {
                    mDrawPicDataBean = new DrawPicDataBean();
                    mDrawPicDataBean.annotationId = "annotationId_pic_" + System.currentTimeMillis();
                    MapDrawDataHelper.getInstance().addPicData(mDrawPicDataBean);
                }
                List<ScreenCoordinate> screenCoordinates = new ArrayList<>();
                // Four corners, clockwise from top-left, with the top shifted up by the status bar
                // height, unlike confirm. For example, an image at (100,300) that is 200x150, with
                // a 60px status bar, gives (100,240), (300,240), (300,390), (100,390). The context
                // is cast to Activity, so the view must be built with an Activity context.
                if (viewRotation == 0) {
                    int[] location = new int[2];
                    mBinding.ivContent.getLocationOnScreen(location);
                    int leftX = location[0];
                    int topY = location[1] - ViewUtils.getStatusBarHeight((Activity) context);
                    int rightX = leftX + mBinding.ivContent.getWidth();
                    int bottomY = topY + mBinding.ivContent.getHeight();
                    screenCoordinates.add(new ScreenCoordinate(leftX, topY));
                    screenCoordinates.add(new ScreenCoordinate(rightX, topY));
                    screenCoordinates.add(new ScreenCoordinate(rightX, bottomY));
                    screenCoordinates.add(new ScreenCoordinate(leftX, bottomY));
                } else {
                    int leftX = (int) oldStartX;
                    int topY = (int) (oldStartY - ViewUtils.getStatusBarHeight((Activity) context));
                    int rightX = (int) (leftX + oldViewWidth);
                    int bottomY = (int) (topY + oldViewHeight);
                    screenCoordinates.add(new ScreenCoordinate(leftX, topY));
                    screenCoordinates.add(new ScreenCoordinate(rightX, topY));
                    screenCoordinates.add(new ScreenCoordinate(rightX, bottomY));
                    screenCoordinates.add(new ScreenCoordinate(leftX, bottomY));
                }
                List<Point> coordinates = mIDrawGifCallBack.getMapboxMap().coordinatesForPixels(screenCoordinates);
                List<String> path = new ArrayList<>();
                for (Point item : coordinates) {
                    path.add(item.latitude() + "=" + item.longitude());
                }
                mDrawPicDataBean.coordinates = path;
                // New layer and source ids are generated on every paste, even for an existing
                // bean.
                mDrawPicDataBean.layerId = "draw-paste-image-layer-id-" + System.currentTimeMillis();
                mDrawPicDataBean.sourceId = "draw-paste-image-source-id-" + System.currentTimeMillis();
                mDrawPicDataBean.url = mUrl;
                mDrawPicDataBean.pasteType = 1;
                // Unlike confirm, the size here is always the current view size, rotated or not.
                mDrawPicDataBean.width = getWidth();
                mDrawPicDataBean.height = getHeight();
                mDrawPicDataBean.type = isGif ? 1 : 0;
                mIDrawGifCallBack.clickZhantu(parentView, coordinates, mDrawPicDataBean);
            }
        });
    }

    /**
     * 保存修改前的位置
     */
    float oldStartX;
    float oldStartY;
    float oldViewWidth;
    float oldViewHeight;

    /**
     * Records the image's screen position and size, but only while oldViewRotation is still 0.
     */
    private void excelOldPosition() {
        if (oldViewRotation == 0) {
            int[] location = new int[2];
            mBinding.ivContent.getLocationOnScreen(location);
            oldStartX = location[0];
            oldStartY = location[1];
            oldViewWidth = mBinding.ivContent.getWidth();
            oldViewHeight = mBinding.ivContent.getHeight();
        }

    }

    float downX;
    float downY;
    /**
     * Set on ACTION_DOWN, cleared on ACTION_UP. While either flag is true, the gesture is
     * intercepted and handled here.
     */
    private boolean inPicScale = false;
    private boolean inPicRotate = false;

    /**
     * 检查onInterceptTouchEvent 当前点位是否是在拉伸那里
     */
    private boolean checkIsScale(float rawX, float rawY) {
        // Hit test in raw screen coordinates against ivSacale's bounds, padded by 2*dipStance. For
        // example, a 48px handle at x=400 with dipStance 15 accepts x from 370 to 478.
        int[] location = new int[2];
        mBinding.ivSacale.getLocationOnScreen(location);
        int rightMax = location[0] + mBinding.ivSacale.getWidth();//最大x
        int bottomMax = location[1] + mBinding.ivSacale.getHeight();//最大y
        int leftMin = location[0];//最小x
        int topMin = location[1];
        return rawX >= leftMin - dipStance * 2 && rawX <= rightMax + dipStance * 2 && rawY >= topMin - dipStance * 2 && rawY <= bottomMax + dipStance * 2;
    }

    /**
     * 检查onInterceptTouchEvent 当前点位是否是在旋转那里
     */
    private boolean checkIsRotate(float rawX, float rawY) {
        // Same test as checkIsScale against ivRotate. Both flags can be true when the padded areas
        // overlap.
        int[] location = new int[2];
        mBinding.ivRotate.getLocationOnScreen(location);
        int rightMax = location[0] + mBinding.ivRotate.getWidth();//最大x
        int bottomMax = location[1] + mBinding.ivRotate.getHeight();//最大y
        int leftMin = location[0];//最小x
        int topMin = location[1];
        return rawX >= leftMin - dipStance * 2 && rawX <= rightMax + dipStance * 2 && rawY >= topMin - dipStance * 2 && rawY <= bottomMax + dipStance * 2;
    }


    float downRawX;
    float downRawY;
    /**
     * Screen-space centre of this view, set on ACTION_DOWN and used as the pivot for rotation
     * angles.
     */
    float centerX;
    float centerY;
    float lastX;
    float lastY;

    /**
     * atan2(dx, dy) measures the angle from the downward axis, and the change since the last point
     * is subtracted from viewRotation. For example, with centre (500,500), moving from (600,500),
     * which is 90°, to (500,600), which is 0°, gives a delta of -90, so the view turns 90°
     * clockwise. A 360° jump when crossing straight up leaves the visible angle unchanged.
     */
    private void updateRotate(float x, float y) {
        //移动后角度   改变值是 这次角度-上次角度
        double newFloat = Math.atan2(x - centerX, y - centerY);
        newFloat = Math.toDegrees(newFloat);
        //移动前角度
        double oldFloat = Math.atan2(lastX - centerX, lastY - centerY);
        oldFloat = Math.toDegrees(oldFloat);
        float resultRotation = (float) (newFloat - oldFloat);
        Log.v("DrawGifContentView", "newFloat=" + newFloat + "---oldFloat=" + oldFloat);
        Log.v("DrawGifContentView", "resultRotation=" + resultRotation + "--x=" + x + "--y=" + y + "--lastX=" + lastX + "--lastY=" + lastY);
        viewRotation -= resultRotation;
        setRotation(viewRotation);
    }


    /**
     * 外层Layout将事件分发到Gif控件的时候先走的这里
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On down, this refreshes size, rotation, centre and the saved geometry, then checks for
        // handle hits. Only a touch on a handle in edit mode is intercepted, so other touches
        // still reach the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            viewWidth = mBinding.getRoot().getWidth();
            viewHeight = mBinding.getRoot().getHeight();
            viewRotation = getRotation();
            if (oldViewRotation == 0) {
                oldViewRotation = viewRotation;//第一次赋值
            }
            downX = ev.getX();
            downY = ev.getY();

            int[] location = new int[2];
            getLocationOnScreen(location);
            centerX = location[0] + viewWidth / 2;
            centerY = location[1] + viewHeight / 2;

            excelOldPosition();//保存修改之前的位置信息
            // Raw coordinates are truncated to whole pixels. lastX and lastY seed the first
            // rotation delta.
            lastX = downRawX = (int) ev.getRawX();
            lastY = downRawY = (int) ev.getRawY();
            if (checkIsScale(downRawX, downRawY) && isEdit) {
                inPicScale = true;
            } else {
                inPicScale = false;
            }
            if (checkIsRotate(downRawX, downRawY) && isEdit) {
                inPicRotate = true;
            } else {
                inPicRotate = false;
            }
            if (inPicScale || inPicRotate) {//在拉伸或者旋转的时候 拦截在当前view
                return true;
            } else {
                return false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (inPicScale) {
                //修改后的信息重置
                excelOldPosition();
            }
            inPicScale = false;
            inPicRotate = false;
        }
        // Once a handle drag has started, every later event of the gesture is intercepted.
        if (inPicScale || inPicRotate) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This runs when the down was intercepted or no child took it, and it re-reads the
            // same state as the intercept step.
            downX = (int) event.getX();
            downY = (int) event.getY();
            viewWidth = mBinding.getRoot().getWidth();
            viewHeight = mBinding.getRoot().getHeight();
            viewRotation = getRotation();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && isEdit) {//底部显示时才可以缩放 拖拽位置
            if (inPicScale) {
                // Scaling uses only the horizontal distance from the down point, in this view's
                // local x.
                int moveX = (int) (event.getX() - downX);
                updateViewSize(moveX);
            } else if (inPicRotate) {
                float x = event.getRawX();
                float y = event.getRawY();
                updateRotate(x, y);
                // Last is updated after rotating, so each move applies only the change since the
                // previous move.
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (inPicScale) {
                //修改后的信息重置
                excelOldPosition();
            }
            inPicScale = false;
            inPicRotate = false;
        }

        // Returning true keeps the handle drag in this view. Otherwise the default handling
        // decides.
        if (inPicScale || inPicRotate) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }


    /**
     * 更新大小
     */
    private void updateViewSize(int changeX) {
        // The width is the width at down plus the drag, clamped to minSize, and the height keeps
        // the down-time aspect ratio with integer math. For example, viewWidth 400, viewHeight
        // 300, changeX -300 and minSize 150 give 100, which clamps to 150, so the height is 112.
        // There is no upper bound.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        //调整宽度
        int newWidth = viewWidth + changeX;
        newWidth = Math.max(minSize, newWidth);
        int newHeight = newWidth * viewHeight / viewWidth;
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        setLayoutParams(layoutParams);
    }

    public void setData(String url, boolean isGif, DrawPicDataBean dataBean, int gifWidth, int gifHeight) {
        // The view is sized from a saved bean, or from the given GIF size when there is no bean,
        // plus MARGIN_SIZE. A passed bean becomes the current bean, so confirm updates it rather
        // than creating a new one.
        mUrl = url;
        this.isGif = isGif;
        if (dataBean != null) {
            mDrawPicDataBean = dataBean;
            viewWidth = (int) mDrawPicDataBean.width + MARGIN_SIZE;
            viewHeight = (int) mDrawPicDataBean.height + MARGIN_SIZE;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
        } else {//需要指定宽高 否则宽高是0
            viewWidth = gifWidth + MARGIN_SIZE;
            viewHeight = gifHeight + MARGIN_SIZE;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
        }
        if (isGif) {
            Glide.with(MapApplication.getInstances()).asGif().load(url).into(mBinding.ivContent);
        } else {
            Glide.with(MapApplication.getInstances()).load(url).into(mBinding.ivContent);
        }
    }

    public void setEditShow(boolean b) {
        isEdit = b;
        // All five handles and the frame background switch together. INVISIBLE keeps their layout
        // space, so the content does not shift when editing ends.
        if (b) {
            mBinding.ivClose.setVisibility(View.VISIBLE);
            mBinding.ivSacale.setVisibility(View.VISIBLE);
            mBinding.ivConfirm.setVisibility(View.VISIBLE);
            mBinding.ivZhantu.setVisibility(View.VISIBLE);
            mBinding.ivRotate.setVisibility(View.VISIBLE);
            mBinding.frameContent.setBackgroundResource(R.drawable.bg_draw_pic_white);
        } else {//非编辑状态隐藏操作按钮
            mBinding.ivZhantu.setVisibility(INVISIBLE);
            mBinding.ivRotate.setVisibility(INVISIBLE);
            mBinding.ivClose.setVisibility(INVISIBLE);
            mBinding.ivSacale.setVisibility(INVISIBLE);
            mBinding.ivConfirm.setVisibility(INVISIBLE);
            mBinding.frameContent.setBackground(null);
        }
    }
}

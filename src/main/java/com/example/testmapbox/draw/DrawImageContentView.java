/*
 * Shows one picture annotation as an editable overlay that can be resized by dragging its ivSacale
 * handle. loadImage fills it from a URL and map point and, when a saved DrawPicDataBean is given,
 * restores its size. onInterceptTouchEvent claims a gesture that starts on the handle, and
 * onTouchEvent turns the horizontal drag into a new size. Confirm writes url, point and pixel size
 * into a bean that MapDrawDataHelper holds, then reports through IDrawImageCallBack.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ViewDrawImageViewBinding;
import com.example.testmapbox.ScreenUtils;
import com.mapbox.geojson.Point;

public class DrawImageContentView extends FrameLayout {

    /**
     * Lower bound for both sides while resizing: 70dp in pixels, also the starting
     * viewWidth/viewHeight.
     */
    private int minSize;
    private ViewDrawImageViewBinding mBinding;
    public View parentView;
    /**
     * Must be set before either button is tapped; both listeners call it without a null check.
     */
    public IDrawImageCallBack mIDrawImageCallBack;
    private DrawPicDataBean mDrawPicDataBean;
    private String mUrl;
    private Point mPoint;


    public DrawImageContentView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DrawImageContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawImageContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DrawImageContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {

        mBinding = ViewDrawImageViewBinding.inflate(LayoutInflater.from(context));
        minSize = ScreenUtils.dip2px(context, 70);
        addView(mBinding.getRoot());
        viewWidth = viewHeight = minSize;

        mBinding.ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bean exists until the first confirm, so an unconfirmed picture has nothing to
                // remove.
                if (mDrawPicDataBean != null) {
                    mIDrawImageCallBack.removeImageData(mDrawPicDataBean);
                }
                mIDrawImageCallBack.clickClose(parentView);
            }
        });

        mBinding.ivConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first confirm creates the bean and registers it once; later confirms update
                // the same object in place.
                if (mDrawPicDataBean==null){
                    mDrawPicDataBean =new DrawPicDataBean();
                    mDrawPicDataBean.annotationId ="annotationId_"+System.currentTimeMillis();
                    MapDrawDataHelper.getInstance().addPicData(mDrawPicDataBean);
                }
                // Stored as "latitude=longitude", e.g. lat 31.2 and lng 121.5 give "31.2=121.5";
                // mPoint must already be set by loadImage.
                mDrawPicDataBean.coordinate =mPoint.latitude()+"="+mPoint.longitude();
                mDrawPicDataBean.url=mUrl;
                // Current on-screen size in pixels, which loadImage reads back to restore the
                // view.
                mDrawPicDataBean.width = getWidth();
                mDrawPicDataBean.height = getHeight();
                mIDrawImageCallBack.clickImageOk(DrawImageContentView.this);
            }
        });

    }

    /**
     * Press position and the root's size at gesture start; each move is measured against these.
     */
    int downX;
    int downY;
    int downRawX;
    int downRawY;
    int viewHeight;
    int viewWidth;
    /**
     * True while the current gesture began on the scale handle; cleared on ACTION_UP.
     */
    private boolean inPicScale;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] locations = new int[2];
            mBinding.ivSacale.getLocationOnScreen(locations);
            int minY = locations[0] + mBinding.ivSacale.getWidth();
            int maxY = locations[1] + mBinding.ivSacale.getHeight();
            viewWidth = mBinding.getRoot().getWidth();
            viewHeight = mBinding.getRoot().getHeight();

            downX = (int) ev.getX();
            downY = (int) ev.getY();
            this.downRawX = (int) ev.getRawX();
            downRawY = (int) ev.getRawY();

            // Hit test in raw screen coordinates against ivSacale's rectangle, where minY is its
            // right edge and maxY its bottom edge.
            if (downRawX >= locations[0] && downRawX <= minY && downRawY >= locations[1] && downRawY <= maxY) {
                inPicScale = true;
            } else {
                inPicScale = false;
            }

            // Returning true on the press takes the gesture from the children, so its later events
            // come to onTouchEvent.
            return inPicScale;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            inPicScale = false;
        }

        if (inPicScale) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The start point and size are taken again here, since this view may receive the press
        // directly.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            viewWidth = mBinding.getRoot().getWidth();
            viewHeight = mBinding.getRoot().getHeight();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the horizontal distance from the press is used; dragging 40px right grows both
            // sides by 40px.
            int moveX = (int) (event.getX() - downX);
            updateViewSize(moveX);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            inPicScale = false;
        }

        if (inPicScale) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateViewSize(int moveX) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Both sides get the same delta, so the aspect ratio changes: 300x200 with moveX 50
        // becomes 350x250, and moveX -250 clamps each side to minSize.
        layoutParams.width = Math.max(minSize, viewWidth + moveX);
        layoutParams.height = Math.max(minSize, viewHeight + moveX);
        setLayoutParams(layoutParams);
    }

    /**
     * When picDataBean is given, layout params must already exist, because they are read and
     * changed directly; the saved size becomes both the layout size and the resize base.
     */
    public void loadImage(String url, Point point, DrawPicDataBean picDataBean) {
        this.mUrl = url;
        if (picDataBean!=null){
            this.mDrawPicDataBean = picDataBean;
            viewWidth = (int) mDrawPicDataBean.width;
            viewHeight = (int) mDrawPicDataBean.height;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
        }
        this.mPoint =Point.fromLngLat(point.longitude(),point.latitude());
        Glide.with(getContext()).load(url).into(mBinding.ivContent);

    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift when
     * editing toggles.
     */
    public void setEditShow(boolean isEdit) {
        if (isEdit) {
            mBinding.ivClose.setVisibility(View.VISIBLE);
            mBinding.ivSacale.setVisibility(View.VISIBLE);
            mBinding.ivConfirm.setVisibility(View.VISIBLE);
            mBinding.frameContent.setBackgroundResource(R.drawable.bg_draw_pic_white);
        } else {
            mBinding.ivClose.setVisibility(View.INVISIBLE);
            mBinding.ivSacale.setVisibility(View.INVISIBLE);
            mBinding.ivConfirm.setVisibility(View.INVISIBLE);
            mBinding.frameContent.setBackground(null);
        }
    }

    /**
     * clickImageOk receives this view after its bean has been filled.
     */
    public interface IDrawImageCallBack {
        void clickClose(View view);

        void clickImageOk(DrawImageContentView imageContentView);

        void removeImageData(DrawPicDataBean drawPicDataBean);
    }
}

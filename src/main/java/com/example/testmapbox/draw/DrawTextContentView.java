/*
 * Shows one text annotation on the map and lets it be confirmed, deleted or resized. setData fills
 * it from a fresh DrawTextResultBean, setEditData from a saved DrawTextDataBean; one of them must
 * run before any resize or confirm, since they set the point, the size bounds and the starting
 * font size. A drag that starts on the ivSacale handle in edit mode changes the font size, not the
 * layout size. Confirm copies text, colors, font and the last size into a DrawTextDataBean kept in
 * MapDrawDataHelper's list.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.findmapbox.R;
import com.example.findmapbox.databinding.ViewDrawTextViewBinding;
import com.example.testmapbox.MapApplication;
import com.example.testmapbox.ScreenUtils;
import com.example.testmapbox.utils.TextStyleUtils;
import com.mapbox.geojson.Point;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DrawTextContentView extends FrameLayout {

    /**
     * Floor for the font size while dragging: 16dp in pixels.
     */
    private float textMinSizePx;
    /**
     * Current font size in pixels; each drag updates it and confirm stores it.
     */
    private float tvResultSizePx;
    /**
     * Font size at the start of the current gesture, the base that each move adds to.
     */
    private float textSizePx;
    /**
     * Drag width in pixels that adds one textMinSizePx to the font size; must be non-zero.
     */
    private int minSizeX;
    private ViewDrawTextViewBinding mBinding;
    private DrawTextResultBean mDrawTextResultBean;
    private DrawTextDataBean mDrawTextDataBean;
    private Point mPoint;

    public View parentView;
    public IDrawTextCallBack mIDrawTextCallBack;
    /**
     * Gates resizing; setEditShow keeps it in step with the buttons' visibility.
     */
    public boolean isEdit;

    public DrawTextContentView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DrawTextContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawTextContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DrawTextContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {

        mBinding = ViewDrawTextViewBinding.inflate(LayoutInflater.from(context));

        addView(mBinding.getRoot());
        mBinding.ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawTextDataBean != null) {
                    // The bean is removed straight from the helper's list. mIDrawTextCallBack
                    // must be set, since it is called unchecked.
                    MapDrawDataHelper.getInstance().mDrawTextDataBeans.remove(mDrawTextDataBean);
                }
                mIDrawTextCallBack.clickTextClose(parentView);
            }
        });

        mBinding.ivConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDrawTextDataBean == null) {

                    mDrawTextDataBean = new DrawTextDataBean();
                    // Id and list entry are made only once; later confirms overwrite the same
                    // bean.
                    mDrawTextDataBean.annotationId = "annotationId_text_" + System.currentTimeMillis();
                    MapDrawDataHelper.getInstance().mDrawTextDataBeans.add(mDrawTextDataBean);
                }

                // With a result bean from setData everything is copied, and empty colors are saved
                // as "clear", which setEditData skips when restoring. Without one, as after
                // setEditData, only size and position are refreshed and the saved text, colors and
                // font stay.
                if (mDrawTextResultBean!=null){

                    mDrawTextDataBean.text = mDrawTextResultBean.content;
                    mDrawTextDataBean.textColor = TextUtils.isEmpty(mDrawTextResultBean.textColor) ? "clear" : mDrawTextResultBean.textColor;
                    mDrawTextDataBean.backgroundColor = TextUtils.isEmpty(mDrawTextResultBean.bgColor) ? "clear" : mDrawTextResultBean.bgColor;
                    mDrawTextDataBean.fontName = mDrawTextResultBean.typefaceName;
                    // Pixel size from the last drag, or the starting size if there was none.
                    mDrawTextDataBean.fontSize = tvResultSizePx;
                    mDrawTextDataBean.height = getHeight();
                    mDrawTextDataBean.width = getWidth();
                    mDrawTextDataBean.strokeColor = TextUtils.isEmpty(mDrawTextResultBean.storeColor) ? "clear" : mDrawTextResultBean.storeColor;
                    mDrawTextDataBean.strokeWidth = 4f;
                    mDrawTextDataBean.coordinate = mPoint.latitude() + "=" + mPoint.longitude();

                }else {
                    mDrawTextDataBean.fontSize = tvResultSizePx;
                    mDrawTextDataBean.height = getHeight();
                    mDrawTextDataBean.width = getWidth();
                    mDrawTextDataBean.strokeWidth = 4f;
                    mDrawTextDataBean.coordinate = mPoint.latitude() + "=" + mPoint.longitude();

                }
                mIDrawTextCallBack.clickTextOk(DrawTextContentView.this);
            }
        });

    }

    int downX;
    int downY;
    int downRawX;
    int downRawY;

    private boolean inPicScale;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] locations = new int[2];
            mBinding.ivSacale.getLocationOnScreen(locations);
            int minY = locations[0] + mBinding.ivSacale.getWidth();
            int maxY = locations[1] + mBinding.ivSacale.getHeight();

            // Each gesture scales from the size it starts with, so repeated drags accumulate
            // instead of restarting.
            textSizePx = tvResultSizePx;
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            this.downRawX = (int) ev.getRawX();
            downRawY = (int) ev.getRawY();

            // Hit test against ivSacale's on-screen rectangle, where minY is its right edge and
            // maxY its bottom edge.
            if (downRawX >= locations[0] && downRawX <= minY && downRawY >= locations[1] && downRawY <= maxY) {
                inPicScale = true;
            } else {
                inPicScale = false;
            }

            // Outside edit mode a press on the handle's area is never claimed.
            if (!isEdit) {
                inPicScale = false;
            }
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
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            textSizePx = tvResultSizePx;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the horizontal distance from the press drives the size.
            if (isEdit) {
                int moveX = (int) (event.getX() - downX);
                updateViewSize(moveX);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            inPicScale = false;
        }

        if (inPicScale) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateViewSize(int moveX) {
        // Drag distance maps linearly to font size: start 54px, min 48px, minSizeX 300 and a 150px
        // drag give 54 + 150*48/300 = 78px, and a far-left drag clamps to 48px. The result is then
        // rounded to two decimals, half-up. A zero minSizeX makes the float division Infinity or
        // NaN, which BigDecimal.valueOf rejects with an exception.
        float textSizeX = (textSizePx + (moveX * textMinSizePx / minSizeX));
        textSizeX = Math.max(textMinSizePx, textSizeX);
        BigDecimal bd = BigDecimal.valueOf(textSizeX);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        textSizeX = bd.floatValue();
        mBinding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeX);
        tvResultSizePx = textSizeX;
    }

    /**
     * Starts at 18dp and uses the result bean's viewWidth as minSizeX; each non-empty color must
     * be in a format Color.parseColor accepts, and empty ones leave tvContent's color unchanged.
     */
    public void setData(DrawTextResultBean textResultBean, Point point) {
        mDrawTextResultBean = textResultBean;
        this.mPoint = point;
        textSizePx = ScreenUtils.dip2px(MapApplication.getInstances(), 18);
        tvResultSizePx = textSizePx;
        textMinSizePx = ScreenUtils.dip2px(MapApplication.getInstances(), 16);

        mBinding.tvContent.setText(mDrawTextResultBean.content);
        minSizeX = mDrawTextResultBean.viewWidth;
        if (!TextUtils.isEmpty(mDrawTextResultBean.textColor)) {
            mBinding.tvContent.setTextColor(Color.parseColor(mDrawTextResultBean.textColor));
        }

        if (!TextUtils.isEmpty(mDrawTextResultBean.storeColor)) {
            mBinding.tvContent.setStrokeColor(Color.parseColor(mDrawTextResultBean.storeColor));
        }
        if (!TextUtils.isEmpty(mDrawTextResultBean.bgColor)) {
            mBinding.tvContent.setBackgroundColor(Color.parseColor(mDrawTextResultBean.bgColor));
        }
        Typeface typeface = getTypeface(mDrawTextResultBean.typefaceName);
        if (typeface != null) {
            mBinding.tvContent.setTypeface(typeface);
        }
    }

    public void setEditShow(boolean isEdit) {
        this.isEdit = isEdit;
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


    public void setEditData(DrawTextDataBean mDrawTextDataBean, Point point) {
        this.mPoint = point;
        this.mDrawTextDataBean = mDrawTextDataBean;
        // The saved size becomes both the gesture base and the value a confirm without dragging
        // stores.
        tvResultSizePx = textSizePx = mDrawTextDataBean.fontSize;

        textMinSizePx = ScreenUtils.dip2px(MapApplication.getInstances(), 16);

        mBinding.tvContent.setText(mDrawTextDataBean.text);
        // Measured before the saved size is applied on the next line, so this is the text width at
        // tvContent's existing size; empty text gives 0.
        minSizeX = (int) mBinding.tvContent.getPaint().measureText(mDrawTextDataBean.text);
        mBinding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,  textSizePx);

        // "clear" is the placeholder confirm writes for a missing color, so it is skipped rather
        // than parsed.
        if (!TextUtils.isEmpty(mDrawTextDataBean.textColor) && !TextUtils.equals(mDrawTextDataBean.textColor, "clear")) {
            mBinding.tvContent.setTextColor(Color.parseColor(mDrawTextDataBean.textColor));
        }

        if (!TextUtils.isEmpty(mDrawTextDataBean.strokeColor) && !TextUtils.equals(mDrawTextDataBean.strokeColor, "clear")) {
            mBinding.tvContent.setStrokeColor(Color.parseColor(mDrawTextDataBean.strokeColor));
        }
        if (!TextUtils.isEmpty(mDrawTextDataBean.backgroundColor) && !TextUtils.equals(mDrawTextDataBean.backgroundColor, "clear")) {
            mBinding.tvContent.setBackgroundColor(Color.parseColor(mDrawTextDataBean.backgroundColor));
        }

        Typeface typeface = getTypeface(mDrawTextDataBean.fontName);
        if (typeface != null) {
            mBinding.tvContent.setTypeface(typeface);
        }

    }

    /**
     * Looks the name up in TextStyleUtils' font map; callers keep the current typeface when the
     * lookup gives null.
     */
    public Typeface getTypeface(String systemFontName) {
        return (Typeface) TextStyleUtils.getSSystemFontMap().get(systemFontName);
    }

    /**
     * clickTextOk receives this view after its data bean has been filled.
     */
    public interface IDrawTextCallBack {
        void clickTextClose(View v);

        void clickTextOk(DrawTextContentView v);
    }
}

// Stand-in for SuspensionIndexBar (not served): draws the index letters top to bottom and reports the touched one.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class IndexBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The letters follow the entries' sort order only; unlike the library's IndexBar, this stub
     * never converts names to pinyin or fills in tags, so each entry must already hold its pinyin
     * and tag.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")));
    private boolean isNeedRealIndex;
    private boolean isSourceDatasAlreadySorted;
    private int selectPos = -1;
    private onIndexPressedListener mOnIndexPressedListener;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setSourceDatasAlreadySorted(boolean sourceDatasAlreadySorted) {
        isSourceDatasAlreadySorted = sourceDatasAlreadySorted;
        return this;
    }

    /** Sorts the entries by pinyin unless already sorted; with real index on, the letters become the entries' distinct tags. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (!isSourceDatasAlreadySorted) {
            sourceDatas.sort(Comparator.comparing((BaseIndexPinyinBean b) -> String.valueOf(b.getBaseIndexPinyin())));
        }
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!mIndexDatas.contains(bean.getBaseIndexTag())) mIndexDatas.add(bean.getBaseIndexTag());
            }
        }
        invalidate();
        return this;
    }

    public int getDataSize() {
        return mIndexDatas.size();
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        invalidate();
    }

    public void setSelectPy(String py) {
        setSelectPos(mIndexDatas.indexOf(py));
    }

    public IndexBar setmOnIndexPressedListener(onIndexPressedListener listener) {
        mOnIndexPressedListener = listener;
        return this;
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mIndexDatas.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mIndexDatas.size(); i++) {
            paint.setColor(i == selectPos ? Color.RED : Color.DKGRAY);
            float baseline = getPaddingTop() + rowHeight() * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(mIndexDatas.get(i)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mOnIndexPressedListener != null) mOnIndexPressedListener.onMotionEventEnd();
            return true;
        }
        int index = Math.max(0, Math.min(mIndexDatas.size() - 1, (int) ((event.getY() - getPaddingTop()) / rowHeight())));
        if (!mIndexDatas.isEmpty()) {
            setSelectPos(index);
            if (mOnIndexPressedListener != null) mOnIndexPressedListener.onIndexPressed(index, mIndexDatas.get(index));
        }
        return true;
    }

    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }
}

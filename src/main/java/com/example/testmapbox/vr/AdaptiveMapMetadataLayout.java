/*
 * Lays out up to three children, the third being a coordinate item, in one of three arrangements
 * picked by the available width. The arrangements are all on one row with the third right-aligned,
 * the first two on a row with the third on a full-width row below, or all three stacked. onMeasure
 * picks the mode and computes contentHeight, and onLayout reads both fields, so layout relies on
 * the measure pass before it. The third child's inner text is switched between wrap-content and
 * fill-weight before it is measured. Children past index 2 are never measured or placed.
 */
package com.example.testmapbox.vr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.findmapbox.R;

public final class AdaptiveMapMetadataLayout extends ViewGroup {
    private static final int MODE_INLINE = 0;
    private static final int MODE_COORDINATE_WRAPPED = 1;
    private static final int MODE_ALL_WRAPPED = 2;

    private final int verticalGap;
    /**
     * Set in onMeasure and read in onLayout to choose how the children are placed.
     */
    private int layoutMode = MODE_INLINE;
    /**
     * Height of the arranged rows without padding, set by onMeasure; onLayout uses it to centre
     * the block vertically.
     */
    private int contentHeight;

    public AdaptiveMapMetadataLayout(Context context) {
        this(context, null);
    }

    public AdaptiveMapMetadataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveMapMetadataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp rounded to pixels, for example 16 px at density 2, placed between stacked rows.
        verticalGap = Math.round(8f * getResources().getDisplayMetrics().density);
        // Clipping is turned off so children that draw outside their own bounds or into the
        // padding stay visible.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int availableWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        View first = childAt(0);
        View second = childAt(1);
        View third = childAt(2);

        // The coordinate text is reset to wrap content first, so the inline-fit test measures its
        // natural width and not a stretched width left over from an earlier pass.
        prepareCoordinateText(third, false);
        measureAtMost(first, availableWidth, heightMeasureSpec);
        measureAtMost(second, availableWidth, heightMeasureSpec);
        measureAtMost(third, availableWidth, heightMeasureSpec);

        int firstSecondWidth = widthWithMargins(first) + widthWithMargins(second);
        // Example: with availableWidth 300 and widths of 100, 80 and 150 including margins, 330
        // exceeds 300 and inline fails, but 180 fits, so the mode is MODE_COORDINATE_WRAPPED.
        if (firstSecondWidth + widthWithMargins(third) <= availableWidth) {
            layoutMode = MODE_INLINE;
            contentHeight = Math.max(heightWithMargins(third),
                    Math.max(heightWithMargins(first), heightWithMargins(second)));
        } else {
            // In both wrapped modes the coordinate row spans the full width, so its text takes the
            // weight and the item is measured again with an exact width.
            prepareCoordinateText(third, true);
            measureExactly(third, availableWidth, heightMeasureSpec);
            int coordinateHeight = heightWithMargins(third);
            if (firstSecondWidth <= availableWidth) {
                layoutMode = MODE_COORDINATE_WRAPPED;
                // With heights of 40, 48 and 40 and a 16 px gap, contentHeight is 48 + 16 + 40 =
                // 104.
                contentHeight = Math.max(heightWithMargins(first), heightWithMargins(second)) + verticalGap + coordinateHeight;
            } else {
                layoutMode = MODE_ALL_WRAPPED;
                contentHeight = heightWithMargins(first) + verticalGap + heightWithMargins(second)
                        + verticalGap + coordinateHeight;
            }
        }

        // Padding is added back and the suggested minimum height is used if it is larger;
        // resolveSize then fits both dimensions into the parent's specs.
        int measuredHeight = Math.max(contentHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View first = childAt(0);
        View second = childAt(1);
        View third = childAt(2);
        int start = getPaddingLeft();
        int endEdge = getWidth() - getPaddingRight();
        int topEdge = getPaddingTop();
        // When the view is taller than its content, the block moves down by half the spare space;
        // a negative spare space clamps to zero, so it never starts above the top padding.
        int centeredTop = topEdge + Math.max(0, getHeight() - getPaddingTop()
                - getPaddingBottom() - contentHeight) / 2;

        if (layoutMode == MODE_INLINE) {
            int rowHeight = Math.max(heightWithMargins(third),
                    Math.max(heightWithMargins(first), heightWithMargins(second)));
            // layoutChildStart returns the x just past the child's right margin, so second is
            // placed directly after first.
            int nextLeft = layoutChildStart(first, start, centeredTop, rowHeight);
            layoutChildStart(second, nextLeft, centeredTop, rowHeight);
            // The third child is pinned to the right edge, so any leftover width falls between the
            // second and the third.
            layoutChildEnd(third, endEdge, centeredTop, rowHeight);
        } else if (layoutMode == MODE_COORDINATE_WRAPPED) {
            int rowHeight = Math.max(heightWithMargins(first), heightWithMargins(second));
            int nextLeft = layoutChildStart(first, start, centeredTop, rowHeight);
            layoutChildStart(second, nextLeft, centeredTop, rowHeight);
            layoutChildStart(third, start, centeredTop + rowHeight + verticalGap, heightWithMargins(third));
        } else {
            // y advances by each child's height with margins plus the gap, which is the same sum
            // onMeasure used for contentHeight.
            int y = centeredTop;
            layoutChildStart(first, start, y, heightWithMargins(first));
            y += heightWithMargins(first) + verticalGap;
            layoutChildStart(second, start, y, heightWithMargins(second));
            y += heightWithMargins(second) + verticalGap;
            layoutChildStart(third, start, y, heightWithMargins(third));
        }
    }

    private View childAt(int index) {
        // Returns null when there are fewer children, and every helper treats null the same as
        // GONE.
        return index < getChildCount() ? getChildAt(index) : null;
    }

    private void prepareCoordinateText(View coordinateItem, boolean fillAvailableWidth) {
        if (coordinateItem == null) {
            return;
        }
        // Looks up the R.id.tv_jw view inside the item; if it is absent or its params are not
        // LinearLayout params, the item is measured unchanged.
        View text = coordinateItem.findViewById(R.id.tv_jw);
        if (text == null || !(text.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
        int targetWidth = fillAvailableWidth ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
        float targetWeight = fillAvailableWidth ? 1f : 0f;
        // The params are changed in place only when they differ, and the change takes effect at
        // the item's measure, which the callers run right after.
        if (params.width != targetWidth || params.weight != targetWeight) {
            params.width = targetWidth;
            params.weight = targetWeight;
        }
    }

    private void measureAtMost(View child, int availableWidth, int heightMeasureSpec) {
        if (child == null || child.getVisibility() == GONE) {
            return;
        }
        MarginLayoutParams params = margins(child);
        // Margins are taken out of the offered width, clamped at zero; AT_MOST lets the child be
        // narrower than that width.
        int childWidth = Math.max(0, availableWidth - params.leftMargin - params.rightMargin);
        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST);
        // The height spec comes from the child's own height param against the parent spec, less
        // padding and vertical margins.
        int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin,
                params.height);
        child.measure(widthSpec, heightSpec);
    }

    private void measureExactly(View child, int availableWidth, int heightMeasureSpec) {
        if (child == null || child.getVisibility() == GONE) {
            return;
        }
        MarginLayoutParams params = margins(child);
        int childWidth = Math.max(0, availableWidth - params.leftMargin - params.rightMargin);
        // EXACTLY forces the item to the full content width, so a weighted text inside it
        // stretches to fill the row.
        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin,
                params.height);
        child.measure(widthSpec, heightSpec);
    }

    private int layoutChildStart(View child, int x, int top, int rowHeight) {
        if (child == null || child.getVisibility() == GONE) {
            // A missing or GONE child takes no space, so the next child starts at the same x.
            return x;
        }
        MarginLayoutParams params = margins(child);
        int left = x + params.leftMargin;
        // Centres the child within the row height; for example, a 40 px child including margins in
        // a 48 px row sits 4 px lower.
        int childTop = top + params.topMargin + Math.max(0, rowHeight - heightWithMargins(child)) / 2;
        child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        return left + child.getMeasuredWidth() + params.rightMargin;
    }

    private void layoutChildEnd(View child, int rightEdge, int top, int rowHeight) {
        if (child == null || child.getVisibility() == GONE) {
            return;
        }
        MarginLayoutParams params = margins(child);
        // The right edge is moved in by the right margin and the child extends leftward by its
        // measured width.
        int right = rightEdge - params.rightMargin;
        int childTop = top + params.topMargin + Math.max(0, rowHeight - heightWithMargins(child)) / 2;
        child.layout(right - child.getMeasuredWidth(), childTop, right, childTop + child.getMeasuredHeight());
    }

    private int widthWithMargins(View child) {
        // Returns 0 for missing or GONE children so they drop out of the width sums used in the
        // fit tests.
        if (child == null || child.getVisibility() == GONE) {
            return 0;
        }
        MarginLayoutParams params = margins(child);
        return child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
    }

    private int heightWithMargins(View child) {
        // Returns 0 for missing or GONE children so they add nothing to row heights or to
        // contentHeight.
        if (child == null || child.getVisibility() == GONE) {
            return 0;
        }
        MarginLayoutParams params = margins(child);
        return child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }

    private MarginLayoutParams margins(View child) {
        // The cast holds because checkLayoutParams accepts only MarginLayoutParams, and the
        // framework converts any other params through generateLayoutParams when a child is added.
        return (MarginLayoutParams) child.getLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        // Margins are copied when present; plain params get zero margins.
        return params instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) params)
                : new MarginLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }
}

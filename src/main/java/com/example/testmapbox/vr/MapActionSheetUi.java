/*
 * Wires the map action sheet once per view: bind forwards taps on the close area to the close
 * button, grows the tv_copy hit area to at least 48dp, and creates a Binding that styles the six
 * action items. The Binding measures labels once, then reapplies MapActionSheetLayoutPolicy on
 * every width change and restyles only when icon placement or line count changes.
 */
package com.example.testmapbox.vr;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.example.findmapbox.R;
import com.example.testmapbox.meun.IconSizeManager;

/**
 * 操作面板的视图绑定：扩大点击区域、设置操作项图标，
 * 并在宽度变化时按 MapActionSheetLayoutPolicy 切换横排或竖排样式。
 */
public final class MapActionSheetUi {
    /**
     * ACTION_IDS and ACTION_ICONS are matched by index, so both arrays must keep the same order
     * and length.
     */
    private static final int[] ACTION_IDS = new int[]{R.id.tv_sczb, R.id.tv_dhzl,
            R.id.tv_tjqj, R.id.tv_zbewm, R.id.tv_fbdt, R.id.tv_fxwz};
    private static final int[] ACTION_ICONS = new int[]{R.mipmap.ic_share_sczb,
            R.mipmap.ic_share_dhzl, R.mipmap.ic_share_qjtj,
            R.mipmap.ic_share_ewm, R.mipmap.ic_share_fbdt, R.mipmap.ic_share_fxwz};

    private MapActionSheetUi() {
    }

    public static void bind(View mapActionSheet) {
        if (mapActionSheet == null) {
            return;
        }
        // 点击关闭区域时转交给关闭按钮处理。
        View collapseButton = mapActionSheet.findViewById(R.id.iv_close);
        View collapseTarget = mapActionSheet.findViewById(R.id.map_action_close_target);
        if (collapseButton != null && collapseTarget != null) {
            // performClick runs whatever listener the close button already has, so the close area
            // acts exactly like the button.
            collapseTarget.setOnClickListener(view -> collapseButton.performClick());
        }
        installMinimumTouchTarget(mapActionSheet.findViewById(R.id.tv_copy));
        Binding binding = new Binding(mapActionSheet);
        // Before layout the width is 0, so this first pass takes the configured screen width; the
        // listener corrects it once real widths arrive.
        binding.apply(resolveViewportWidthDp(mapActionSheet));
        mapActionSheet.addOnLayoutChangeListener(binding);
    }

    private static void installMinimumTouchTarget(View target) {
        // A target without a View parent cannot get a TouchDelegate, so nothing is installed.
        ViewParent parent = target == null ? null : target.getParent();
        if (!(parent instanceof View)) {
            return;
        }
        View touchParent = (View) parent;
        // The delegate rect is rebuilt on every parent layout because the hit rect moves with the
        // target.
        touchParent.addOnLayoutChangeListener((view, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom) ->
                updateMinimumTouchTarget(touchParent, target));
    }

    private static void updateMinimumTouchTarget(View touchParent, View target) {
        Rect touchRect = new Rect();
        target.getHitRect(touchRect);
        int minimumTouchSize = dp(target, 48f);
        // Negative insets grow the rect, and +1 rounds odd shortfalls up: at density 1 a 30x20 px
        // target grows by 9 per side to 48 wide and by 14 to 48 tall, while a target of 48 or more
        // stays as it is.
        touchRect.inset(-Math.max(0, (minimumTouchSize - touchRect.width() + 1) / 2),
                -Math.max(0, (minimumTouchSize - touchRect.height() + 1) / 2));
        // Clamped to the parent's bounds, which are the only area where the parent receives
        // touches.
        touchRect.left = Math.max(0, touchRect.left);
        touchRect.top = Math.max(0, touchRect.top);
        touchRect.right = Math.min(touchParent.getWidth(), touchRect.right);
        touchRect.bottom = Math.min(touchParent.getHeight(), touchRect.bottom);
        touchParent.setTouchDelegate(new TouchDelegate(touchRect, target));
    }

    private static int resolveViewportWidthDp(View root) {
        float density = root.getResources().getDisplayMetrics().density;
        // Falls back in order: measured width, then configuration screenWidthDp, then the
        // display's pixel width, for example 1080 px at density 3 gives 360.
        if (root.getWidth() > 0 && density > 0f) {
            return Math.round(root.getWidth() / density);
        }
        int configuredWidthDp = root.getResources().getConfiguration().screenWidthDp;
        if (configuredWidthDp > 0) {
            return configuredWidthDp;
        }
        return Math.round(root.getResources().getDisplayMetrics().widthPixels
                / density);
    }

    private static int dp(View root, float value) {
        return Math.round(value * root.getResources().getDisplayMetrics().density);
    }

    /**
     * One Binding per bound sheet; lastPlacement starts null, so the first apply always styles the
     * views.
     */
    private static final class Binding implements View.OnLayoutChangeListener {
        private final TextView[] actions = new TextView[ACTION_IDS.length];
        private final Drawable[] icons = new Drawable[ACTION_IDS.length];
        private final View root;
        private MapActionSheetLayoutPolicy.IconPlacement lastPlacement;
        private int lastLineCount;
        private float widestLabelAt1xDp;

        Binding(View root) {
            this.root = root;
            float density = root.getResources().getDisplayMetrics().density;
            float fontScale = Math.max(1f,
                    root.getResources().getConfiguration().fontScale);
            for (int index = 0; index < ACTION_IDS.length; index++) {
                actions[index] = root.findViewById(ACTION_IDS[index]);
                if (actions[index] == null) {
                    continue;
                }
                // mutate() keeps changes to this drawable from being shared with other drawables
                // of the same resource.
                Drawable icon = IconSizeManager.drawable(root.getContext(),
                        ACTION_ICONS[index]).mutate();
                int iconSize = dp(root, 20f);
                icon.setBounds(0, 0, iconSize, iconSize);
                icons[index] = icon;
                String labelText = actions[index].getText().toString();
                // Dividing by density and the clamped font scale gives the 1x dp width the policy
                // expects, for example 120 px at density 2 and scale 1.5 is 40dp.
                float labelWidthDp = actions[index].getPaint()
                        .measureText(labelText) / density / fontScale;
                // Only the widest label matters because all cells share one placement.
                widestLabelAt1xDp = Math.max(widestLabelAt1xDp, labelWidthDp);
            }
        }

        void apply(int viewportWidthDp) {
            MapActionSheetLayoutPolicy.Decision decision =
                    MapActionSheetLayoutPolicy.resolve(viewportWidthDp,
                            root.getResources().getConfiguration().fontScale,
                            widestLabelAt1xDp, 0);
            // Width changes that keep the same outcome leave the six views untouched.
            if (decision.getIconPlacement() == lastPlacement
                    && decision.getMaxTextLines() == lastLineCount) {
                return;
            }
            lastPlacement = decision.getIconPlacement();
            lastLineCount = decision.getMaxTextLines();
            // 图标在左时单行横排，否则图标在上竖排。
            boolean inline = lastPlacement
                    == MapActionSheetLayoutPolicy.IconPlacement.START;
            int maxLines = decision.getMaxTextLines();
            // Inline cells keep a 48dp minimum height; stacked cells size from their line height.
            int normalizedMinimumHeight = inline
                    ? dp(root, 48f) : calculateStackedMinimumHeight(maxLines);
            for (int index = 0; index < actions.length; index++) {
                TextView action = actions[index];
                Drawable icon = icons[index];
                if (action == null || icon == null) {
                    continue;
                }
                action.setGravity(Gravity.CENTER);
                action.setCompoundDrawablePadding(dp(root, 4f));
                action.setEllipsize(null);
                action.setSingleLine(inline);
                action.setMaxLines(maxLines);
                action.setMinHeight(normalizedMinimumHeight);
                // The icon goes in the start slot when inline and in the top slot when stacked,
                // and the other slot is cleared; relative slots follow layout direction.
                TextViewCompat.setCompoundDrawablesRelative(action,
                        inline ? icon : null, inline ? null : icon, null, null);
            }
        }

        /**
         * 竖排时的最小高度：最大行高乘以行数再加 36dp，且不低于 58dp。
         */
        private int calculateStackedMinimumHeight(int maxLines) {
            int maxLineHeight = 0;
            for (TextView action : actions) {
                if (action != null) {
                    maxLineHeight = Math.max(maxLineHeight, action.getLineHeight());
                }
            }
            // Example at density 2: a 40 px line height and 2 lines give 80 + 72 = 152 px, above
            // the 116 px floor.
            int contentHeight = maxLineHeight * maxLines + dp(root, 36f);
            return Math.max(dp(root, 58f), contentHeight);
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            // Only width changes run the policy again; layout changes that alter only height are
            // ignored.
            if (right - left == oldRight - oldLeft) {
                return;
            }
            apply(resolveViewportWidthDp(view));
        }
    }
}

/*
 * Shrinks a group of mode labels to one shared text size, the largest that lets every label fit on
 * a single line within its own bounds. bind normalizes each label's styling once, then runs
 * resizeNow after every layout change of the root and once more after the first layout pass.
 * resizeNow steps the size down from the maximum until allLabelsFit succeeds, and allLabelsFit
 * measures each label's text through labelFits using a copied paint.
 */
package com.example.testmapbox;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class MapModeLabelSizer {
    static final float MAX_TEXT_SIZE_DP = 11f;
    static final float MIN_TEXT_SIZE_DP = 7.5f;
    private static final float STEP_DP = 0.25f;
    private static final float FIT_SAFETY_DP = 0.5f;
    private static final Typeface LABEL_TYPEFACE = Typeface.create("sans-serif", Typeface.NORMAL);

    private MapModeLabelSizer() {
    }

    public static void bind(View root, TextView... labels) {
        if (root == null || labels == null || labels.length == 0) {
            return;
        }
        for (TextView label : labels) {
            normalizeLabel(label);
        }
        // Re-fitting on each root layout change follows later size changes; the post covers a root
        // that is already laid out, where no change event would follow.
        root.addOnLayoutChangeListener((view, left, top, right, bottom,
                                        oldLeft, oldTop, oldRight, oldBottom) -> resizeNow(labels));
        root.post(() -> resizeNow(labels));
    }

    static float resizeNow(TextView... labels) {
        if (labels == null || labels.length == 0 || labels[0] == null) {
            return 0f;
        }

        float density = labels[0].getResources().getDisplayMetrics().density;
        float minTextPx = MIN_TEXT_SIZE_DP * density;
        float maxTextPx = MAX_TEXT_SIZE_DP * density;
        // The step is at least one pixel. At density 3 the minimum is 22.5px, the maximum 33px and
        // the step 1px, so candidates run 33, 32 … 23, and if none of them fits, 22.5px is used.
        float stepPx = Math.max(1f, STEP_DP * density);
        float textPx;
        // Until layout gives every label a width and a height nothing can be measured, so the
        // maximum is applied and the next layout pass refines it.
        if (!allLabelsHaveSize(labels)) {
            textPx = maxTextPx;
        } else {
            textPx = minTextPx;
            for (float candidate = maxTextPx; candidate >= minTextPx; candidate -= stepPx) {
                if (allLabelsFit(labels, candidate, density)) {
                    textPx = candidate;
                    break;
                }
            }
        }

        for (TextView label : labels) {
            // Near-equal sizes are skipped because setTextSize requests a new layout, which would
            // fire the root listener and resize again.
            if (label != null && Math.abs(label.getTextSize() - textPx) > 0.1f) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
            }
        }
        return textPx;
    }

    private static void normalizeLabel(TextView label) {
        if (label == null) {
            return;
        }
        if (label instanceof Button) {
            ((Button) label).setAllCaps(false);
        }
        label.setTypeface(LABEL_TYPEFACE, Typeface.NORMAL);
        label.setIncludeFontPadding(false);
        label.setSingleLine(true);
        label.setMaxLines(1);
        label.setGravity(Gravity.CENTER);
        label.setMinWidth(0);
        label.setMinHeight(0);
        label.setTextScaleX(1f);
        label.setLetterSpacing(0f);
    }

    private static boolean allLabelsHaveSize(TextView[] labels) {
        for (TextView label : labels) {
            if (label == null || label.getWidth() <= 0 || label.getHeight() <= 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean allLabelsFit(TextView[] labels, float textPx, float density) {
        for (TextView label : labels) {
            if (!labelFits(label, textPx, density)) {
                return false;
            }
        }
        return true;
    }

    private static boolean labelFits(TextView label, float textPx, float density) {
        int availableWidth = label.getWidth()
                - label.getCompoundPaddingLeft()
                - label.getCompoundPaddingRight();
        int availableHeight = label.getHeight()
                - label.getCompoundPaddingTop()
                - label.getCompoundPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return false;
        }

        // A copy of the label's paint is measured so that trying candidate sizes never changes how
        // the label draws.
        TextPaint paint = new TextPaint(label.getPaint());
        paint.setTextScaleX(1f);
        paint.setTextSize(textPx);

        // The 0.5dp margin on both axes stops text whose width or height lands exactly on the edge
        // from being judged as fitting.
        float safety = FIT_SAFETY_DP * density;
        float textWidth = Layout.getDesiredWidth(label.getText(), paint);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        return textWidth <= availableWidth - safety
                && textHeight <= availableHeight - safety;
    }
}

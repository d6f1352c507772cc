/*
 * Pure computation with no Android state: resolve turns dp widths and a font scale into an
 * immutable Decision, and MapActionSheetUi runs it again whenever the width changes. All constants
 * are in dp and describe a cell made of icon, gap, label and padding.
 */
package com.example.testmapbox.vr;

/**
 * 按可用宽度和字体缩放计算操作面板 3x2 操作项的图标位置、label 最大行数，
 * 以及元数据是行内显示还是换行显示。
 */
public final class MapActionSheetLayoutPolicy {
    private static final int COLUMN_COUNT = 3;
    private static final int ROW_COUNT = 2;
    /**
     * Subtracted once from the viewport before the three columns share the rest.
     */
    private static final float HORIZONTAL_CONTENT_GUTTER_DP = 32f;
    /**
     * Total of the gaps between the three columns, subtracted once before dividing by
     * COLUMN_COUNT.
     */
    private static final float ACTION_COLUMN_GAPS_DP = 16f;
    private static final float ACTION_ICON_DP = 20f;
    private static final float ACTION_ICON_GAP_DP = 4f;
    private static final float ACTION_HORIZONTAL_PADDING_DP = 12f;

    public enum IconPlacement {START, TOP}
    public enum MetadataPlacement {INLINE, WRAPPED}

    private MapActionSheetLayoutPolicy() {
    }

    /**
     * @param viewportWidthDp 可用宽度，单位 dp
     * @param fontScale 当前字体缩放，小于 1 时按 1 计算
     * @param widestLabelAt1xDp 最宽 label 在 1 倍字体缩放下的宽度，单位 dp
     * @param metadataWidthDp    元数据的内容宽度，单位 dp
     */
    public static Decision resolve(int viewportWidthDp,
                                   float fontScale,
                                   float widestLabelAt1xDp,
                                   int metadataWidthDp) {
        // Scales below 1 are raised to 1 so small fonts never shrink the measured label; negative
        // widths are clamped to 0 below.
        float scale = Math.max(1f, fontScale);
        float availableWidth = Math.max(0f, viewportWidthDp - HORIZONTAL_CONTENT_GUTTER_DP);
        // Worked example: a 360dp viewport gives 328 available and a cell of (328 - 16) / 3 = 104.
        float cellWidth = Math.max(0f, (availableWidth - ACTION_COLUMN_GAPS_DP)
                / COLUMN_COUNT);
        float labelWidth = Math.max(0f, widestLabelAt1xDp) * scale;
        // With fontScale 1 and a 40dp label, 20 + 40 + 4 + 12 = 76 fits in 104, so the icon sits
        // at START on one line; with fontScale 2 and a 50dp label, 136 exceeds 104 and the icon
        // moves to TOP.
        float startIconNaturalWidth = ACTION_ICON_DP + labelWidth
                + ACTION_ICON_GAP_DP + ACTION_HORIZONTAL_PADDING_DP;
        IconPlacement placement = startIconNaturalWidth <= cellWidth
                ? IconPlacement.START : IconPlacement.TOP;
        float labelAvailableWidth = Math.max(0f, cellWidth
                - ACTION_HORIZONTAL_PADDING_DP);
        // In TOP mode the label gets the cell minus padding; in the second example 100 > 92, so it
        // wraps to 2 lines and never more.
        int maxLines = placement == IconPlacement.START ? 1 : (labelWidth
                <= labelAvailableWidth ? 1 : 2);
        // fitsActionLabel assumes the label splits evenly over its lines: 100 / 2 + 12 = 62 fits
        // in 104.
        float requiredLabelWidth = placement == IconPlacement.START
                ? startIconNaturalWidth
                : labelWidth / maxLines + ACTION_HORIZONTAL_PADDING_DP;
        // Metadata is compared with the whole content width, not with a cell; a width of 0 always
        // gives INLINE.
        MetadataPlacement metadataPlacement = metadataWidthDp <= availableWidth
                ? MetadataPlacement.INLINE : MetadataPlacement.WRAPPED;
        return new Decision(COLUMN_COUNT, ROW_COUNT, placement, maxLines,
                requiredLabelWidth <= cellWidth, metadataPlacement);
    }

    public static final class Decision {
        private final int columnCount;
        private final int rowCount;
        private final IconPlacement iconPlacement;
        private final int maxTextLines;
        private final boolean fitsActionLabel;
        private final MetadataPlacement metadataPlacement;

        private Decision(int columnCount,
                         int rowCount,
                         IconPlacement iconPlacement,
                         int maxTextLines,
                         boolean fitsActionLabel,
                         MetadataPlacement metadataPlacement) {
            this.columnCount = columnCount;
            this.rowCount = rowCount;
            this.iconPlacement = iconPlacement;
            this.maxTextLines = maxTextLines;
            this.fitsActionLabel = fitsActionLabel;
            this.metadataPlacement = metadataPlacement;
        }

        /** 固定为 3 列 2 行。 */
        public int getColumnCount() {
            return columnCount;
        }

        public int getRowCount() {
            return rowCount;
        }

        public IconPlacement getIconPlacement() {
            return iconPlacement;
        }

        public int getMaxTextLines() {
            return maxTextLines;
        }

        public boolean fitsActionLabel() {
            return fitsActionLabel;
        }

        public MetadataPlacement getMetadataPlacement() {
            return metadataPlacement;
        }
    }
}

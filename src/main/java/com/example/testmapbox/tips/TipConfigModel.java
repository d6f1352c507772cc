/*
 * Holds the settings for one guide step that MainTipsHelper consumes. build fills the core fields,
 * while isControl, textColor, textSize and headUrl must be assigned directly afterwards.
 */
package com.example.testmapbox.tips;

import android.view.View;

public class TipConfigModel {
    /**
     * 要引导的控件
     * */
    public View targetView;

    /**
     * 引导视图相对目标控件的位置，取值 0-3
     * */
    public int position;
    public int tipLayoutId; // 填充的引导视图，只能一个布局
    public boolean isYuanXing; // 引导区域是圆形
    public int resBg; // 高亮使用的有背景的资源
    public String headUrl; // 高亮显示的图片地址

    /**
     * When true and the target is neither an ImageView nor a TextView, the zoom control is shown
     * instead of a snapshot.
     */
    public boolean isControl;
    public int textColor;
    /**
     * Applied in dp units, and only for TextView targets.
     */
    public int textSize;

    public static TipConfigModel build(View targetView, int position, int tipLayoutId, boolean isYuanXing, int resBg) {
        TipConfigModel tipConfigModel = new TipConfigModel();
        tipConfigModel.targetView = targetView;
        tipConfigModel.position = position;
        tipConfigModel.tipLayoutId = tipLayoutId;
        tipConfigModel.isYuanXing = isYuanXing;
        tipConfigModel.resBg = resBg;
        return tipConfigModel;
    }
}

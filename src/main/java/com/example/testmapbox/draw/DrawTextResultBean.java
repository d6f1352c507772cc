/*
 * Serializable result of a text edit. It carries the text content, its colors and typeface name as
 * strings, and the view size in whole pixels, and toString dumps each field.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;

public class DrawTextResultBean implements Serializable {

    public String content;
    //描边颜色
    public String storeColor;
    //背景色
    public String bgColor;
    //文字颜色
    public String textColor;
    //字体名称
    public String typefaceName;

    /**
     * These are ints, while DrawTextDataBean keeps its width and height as floats.
     */
    public int viewWidth;
    public int viewHeight;


    @Override
    public String toString() {
        return "DrawTextResultBean{" +
                "content='" + content + '\'' +
                ", storeColor='" + storeColor + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", textColor='" + textColor + '\'' +
                ", typefaceName='" + typefaceName + '\'' +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                '}';
    }
}

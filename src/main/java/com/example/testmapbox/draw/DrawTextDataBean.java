/*
 * Serializable holder for one text annotation's style, content and placement. All fields are
 * public and set directly by callers, and toString prints every field for logging. Colors, font
 * name and coordinate are kept as strings, so any parsing into colors or map points is left to the
 * code that reads them.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;

/**
 *      desc   :文字属性实体类
 */

public class DrawTextDataBean implements Serializable {
    //text的属性
    /**
     * 文字字体大小、字体颜色、描边宽度、描边颜色、背景色、字体、文字内容、坐标点、id、宽、高
     */
    public float fontSize;
    public String textColor;
    public float strokeWidth;
    public String strokeColor;
    public String backgroundColor;
    public String fontName;
    public String text;
    /**
     * The position is a single string rather than a point type, so it has to be parsed before it
     * is used on the map.
     */
    public String coordinate;
    public String annotationId;
    public float width;
    public float height;

    @Override
    public String toString() {
        // The stroke width appears under the key strokewidth, so log searches need that lowercase
        // spelling.
        return "DrawTextDataBean{" +
                "fontSize=" + fontSize +
                ", textColor='" + textColor + '\'' +
                ", strokewidth=" + strokeWidth +
                ", strokeColor='" + strokeColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", fontName='" + fontName + '\'' +
                ", text='" + text + '\'' +
                ", coordinate='" + coordinate + '\'' +
                ", annotationId='" + annotationId + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}

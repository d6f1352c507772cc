/*
 * Plain holder for one color choice: resource id, color string and selection flag.
 */
package com.example.testmapbox.draw;

public class DrawColorBean {
    public int resId;
    public String color;
    public boolean isSelect;
}

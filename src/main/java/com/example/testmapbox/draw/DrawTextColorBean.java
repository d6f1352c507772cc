/*
 * Serializable color option: a color string, two resource ids and a selected flag.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;

public class DrawTextColorBean implements Serializable {
    public String colorStr;
    public int colorResId;
    public int drawResId;
    public boolean isSelected;
}

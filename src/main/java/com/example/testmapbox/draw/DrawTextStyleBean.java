/*
 * Serializable entry for the text style list: a display name, the Typeface it applies and whether
 * it is selected.
 */
package com.example.testmapbox.draw;

import android.graphics.Typeface;

import java.io.Serializable;

public class DrawTextStyleBean implements Serializable {

    public boolean isSelected;
    public String name;
    public Typeface typeface;

}

/*
 * Pairs an Android resource id with a display name.
 */
package com.example.testmapbox.luopan;

public class DefultLuoPanBean {
    public int resId;
    public String name;
}

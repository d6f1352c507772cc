/*
 * Holds a color string and a text size as plain public fields.
 */
package com.example.testmapbox.draw;

public class DrawMapConfig {
    public String colorStr;
    public float textSize;
}

/*
 * Serializable holder of four strings returned by the access and detail requests, each empty by
 * default.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;

public class SaveDrawType implements Serializable {
    public String addImg = "";
    public String addText = "";
    public String addPoint = "";
    public String drawLine = "";
}

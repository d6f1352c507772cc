/*
 * Serializable record of a placed picture: annotation id, image url, "latitude=longitude"
 * coordinate, pixel width and height, plus type, layer and source fields.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;
import java.util.List;

public class DrawPicDataBean implements Serializable {

    public int pasteType;
    public int type;
    public String url;
    public String annotationId;
    public String coordinate;
    public float width;
    public float height;

    public String layerId;
    public String sourceId;
    public List<String> coordinates;
}

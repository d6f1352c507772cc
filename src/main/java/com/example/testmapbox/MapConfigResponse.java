/*
 * Serializable data holder for one map configuration: type, map, layer URL, name and picture.
 */
package com.example.testmapbox;

import java.io.Serializable;

public class MapConfigResponse implements Serializable {
    public int type;

    public String map;

    public String layerUrl;

    public String mapName;

    public String picture; //图片
}

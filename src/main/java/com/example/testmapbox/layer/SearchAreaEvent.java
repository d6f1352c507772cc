/*
 * Area-search message event whose public fields the sender fills and the subscriber reads
 * directly, with no logic attached.
 */
package com.example.testmapbox.layer;

import com.example.MessageEvent;
import com.example.testmapbox.SearchResultBean;
import com.mapbox.geojson.Point;

/**
 * 区域搜索事件
 */
public class SearchAreaEvent extends MessageEvent {
    public boolean isPoint;
    public Point mPoint;
    public boolean isGuonei;//是否是国内
    public SearchResultBean searchResultBean;
}

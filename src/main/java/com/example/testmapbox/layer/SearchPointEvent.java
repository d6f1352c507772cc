/*
 * Point-query message event; the sender sets point and the subscriber reads it.
 */
package com.example.testmapbox.layer;

import com.example.MessageEvent;
import com.mapbox.geojson.Point;

/**
 * 点位查询事件
 */
public class SearchPointEvent extends MessageEvent {
    public Point point;
}

/*
 * An event built on MessageEvent that carries only the id string of a point.
 */
package com.example.testmapbox.point;

import com.example.MessageEvent;

/**
 * 删除标记点的数据
 */
public class DelChildPointEvent extends MessageEvent {
    public String id;
}

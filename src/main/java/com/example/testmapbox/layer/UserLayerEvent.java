/*
 * User-map message event carrying one MapCodeEntity in a public field for subscribers.
 */
package com.example.testmapbox.layer;

import com.example.MessageEvent;
import com.example.testmapbox.greendao.MapCodeEntity;

/**
 * 用户地图事件
 */
public class UserLayerEvent extends MessageEvent {
    public MapCodeEntity mMapCodeEntity;
}

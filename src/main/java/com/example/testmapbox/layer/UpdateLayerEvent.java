/*
 * Layer-update message event carrying the affected MapCodeEntity in a public field.
 */
package com.example.testmapbox.layer;

import com.example.MessageEvent;
import com.example.testmapbox.greendao.MapCodeEntity;

/**
 * 图层更新事件
 */
public class UpdateLayerEvent extends MessageEvent {
    public MapCodeEntity mMapCodeEntity;
}

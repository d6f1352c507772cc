/*
 * Carries, as a single EventBus message, the layers that one server lookup actually managed to
 * store.
 */
package com.example.testmapbox.layer;

import com.example.MessageEvent;
import com.example.testmapbox.greendao.MapCodeEntity;

import java.util.List;

public class AddListLayerEvent extends MessageEvent {

    public List<MapCodeEntity> mMapCodeEntity;

}

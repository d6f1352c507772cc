/*
 * Carries one newly stored layer entity to EventBus subscribers after it is created or imported.
 */
package com.example.testmapbox.layer;

import com.example.MessageEvent;
import com.example.testmapbox.greendao.MapCodeEntity;

public class AddLayerEvent extends MessageEvent {

    public MapCodeEntity mMapCodeEntity;

}

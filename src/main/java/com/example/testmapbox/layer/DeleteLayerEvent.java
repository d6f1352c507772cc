/*
 * Bus message carrying the id of a layer about to be deleted; it is posted before the layer's
 * database row is removed.
 */
package com.example.testmapbox.layer;

import com.example.MessageEvent;

public class DeleteLayerEvent extends MessageEvent {

    public String layerId;
}

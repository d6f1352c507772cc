/*
 * Event with no payload. PointTotalActivity responds to it by refreshing its first page.
 */
package com.example.testmapbox.point;

import com.example.MessageEvent;

public class SyncSuccessPointEvent extends MessageEvent {

    public SyncSuccessPointEvent() {

    }
}

/*
 * EventBus message carrying a scanned shared coordinate as longitude and latitude strings.
 */
package com.example.testmapbox.scan;

import com.example.MessageEvent;

public class ZbmEvent extends MessageEvent {

    public String latitude;

    public String longitude;
}

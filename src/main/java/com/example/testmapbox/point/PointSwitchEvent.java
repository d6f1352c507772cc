/*
 * Message event carrying a type code and the mark it concerns.
 */
package com.example.testmapbox.point;

import com.example.MessageEvent;

public class PointSwitchEvent extends MessageEvent {
    public int type;
    public MarkBeanNew mMarkBeanNew;
}

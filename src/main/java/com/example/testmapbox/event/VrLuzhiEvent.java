/*
 * Carries a VrResponse plus the isAutoPlay and isTryUse flags in public mutable fields.
 */
package com.example.testmapbox.event;

import com.example.MessageEvent;
import com.example.testmapbox.VrResponse;

public class VrLuzhiEvent extends MessageEvent {
    public VrResponse mVrResponse;
    public boolean isAutoPlay;
    public boolean isTryUse;
}

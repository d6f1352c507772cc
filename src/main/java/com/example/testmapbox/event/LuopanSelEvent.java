/*
 * Carries a resource id, name, file path and isMyself flag as public mutable fields.
 */
package com.example.testmapbox.event;

import com.example.MessageEvent;

public class LuopanSelEvent extends MessageEvent {
    public int resId;
    public String name;
    public String filePath;
    public boolean isMyself;

}

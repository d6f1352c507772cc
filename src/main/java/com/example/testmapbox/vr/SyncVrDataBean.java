/*
 * Serializable holder for a page number, two long timestamps and an error message.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;

public class SyncVrDataBean implements Serializable {

    public int page;
    public long updateTime;
    public long fetchTime;
    public String errorMsg;
}

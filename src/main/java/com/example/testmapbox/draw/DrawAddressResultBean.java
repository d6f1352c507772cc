package com.example.testmapbox.draw;

import java.io.Serializable;

/**
 * Marker entered in DrawAddressDialog. dataId is its creation time in milliseconds.
 */
public class DrawAddressResultBean implements Serializable {
    public String name;
    public String beizhu;
    public String dataId;
}

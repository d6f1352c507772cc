/*
 * Serializable record for one video entry: names, grouping, links, an int needVip, and two doubles
 * that isAllow range-checks.
 */
package com.example.testmapbox;

import java.io.Serializable;

public class VideoBean implements Serializable {


    public String icon;


    public String typeId;
    public String typeName;
    public String id;
    public String sort;
    public String groupId;
    public String groupName;
    public String name;
    public String url;
    public String thumbnail;
    public String img;

    public double gtId;
    public double ltId;

    public int needVip;

    /**
     * Accepts the entry only when ltId lies within -180 to 180 and gtId within -90 to 90, bounds
     * included.
     */
    public boolean isAllow() {
        try {
            return this.ltId >= -180 && this.ltId <= 180 && this.gtId >= -90 && this.gtId <= 90;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Serializable record of one VR search result; the fragment copies name, vrUrl, gtId, ltId and id
 * from it.
 */
package com.example.testmapbox.search;

import java.io.Serializable;

public class SearchVrBean implements Serializable {

    public String createTime;
    public String gtId;
    public String id;
    public String ltId;
    public String name;
    public String state;
    public String status;
    public String updateTime;
    public String vrUrl;
}

/*
 * Holds one page of VR entries plus the paging fields that come with them in a response.
 */
package com.example.testmapbox.vr;

import com.example.testmapbox.VrResponse;

import java.util.List;

public class CollectVrList {
    public int current_page;
    public List<VrResponse> data;
    public int from;
    public int last_page;
    public int per_page;
    public int to;
    public int total;
}

/*
 * One page of VR records from the paged data request, with its page number.
 */
package com.example.testmapbox.vr;

import com.example.testmapbox.VrResponse;

import java.io.Serializable;
import java.util.List;

public class VrResponeBeanPage implements Serializable {

    public int current_page;
    public List<VrResponse> data;

}

/*
 * One page of MyAddVrBean entries with its page number.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;
import java.util.List;

public class ListMyAddVrBean implements Serializable {
    public int current_page;

    public List<MyAddVrBean> data;
}

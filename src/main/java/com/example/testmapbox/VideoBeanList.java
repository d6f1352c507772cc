/*
 * Serializable page wrapper holding a page number, a total, and video entries in either list or
 * data.
 */
package com.example.testmapbox;

import java.io.Serializable;
import java.util.List;

public class VideoBeanList implements Serializable {

    public int current_page;

    public int total;

    public List<VideoBean> list;

    public List<VideoBean> data;
}

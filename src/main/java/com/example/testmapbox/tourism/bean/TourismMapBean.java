/*
 * Serializable map target holding `gt_id`, `lt_id` and `cityName` as public strings.
 */
package com.example.testmapbox.tourism.bean;

import java.io.Serializable;

public class TourismMapBean implements Serializable {
    public String gt_id;
    public String lt_id;
    public String cityName;
}

/*
 * Plain holder for a city name and its `gt_id` and `lt_id` strings.
 */
package com.example.testmapbox.tourism.bean;

public class CitySelectBean {
    public String city;
    public String gt_id;
    public String lt_id;
}

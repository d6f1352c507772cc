/*
 * Carries one place search result with its display names, administrative area, category, and a
 * coordinate pair tagged with its coordinate system. Aliases and sitelinks are untyped Objects,
 * and the class is Serializable.
 */
package com.example.testmapbox.layer;

import java.io.Serializable;

public class BuySearchName implements Serializable {

    public String source;
    public String wikidata_id;
    public Object aliases;
    public String region;
    public String city;
    public String name_zh;
    public String name_display;
    public String subtitle;
    public double latitude;
    public double longitude;
    public String category;
    public String country;
    public String coordinate_system;
    public String id;
    public String maki;
    public Object sitelinks;
}

/*
 * Plain data holder for one place-search result: name, address, coordinates, city, administrative
 * area, result source, a stable id for removing duplicates, the coordinate system and a local
 * flag. It only stores values that are set from outside and hands them back. It implements
 * Serializable, so instances can go through Java serialization, for example as an Intent extra.
 */
package com.example.testmapbox;

import java.io.Serializable;

/**
 * 地点搜索结果（高德 / Mapbox / 本地行政区）
 */
public class SearchResultBean implements Serializable {

    /**
     * Public with no accessor, so callers read and write it directly; it starts as false.
     */
    public boolean isSelected;
    /**
     * Public even though getName and setName exist; both ways reach the same field.
     */
    public String name;
    private String address;
    /**
     * Latitude and longitude default to 0.0, so a result whose coordinates were never set reads as
     * the point 0,0.
     */
    private double latitude;
    private double longitude;
    private String cityName;
    private String administrativeArea;
    private String source; //结果来源
    private String stableId; //用于去重的稳定id
    private String coordinateSystem; //坐标系，如 WGS84 / GCJ02
    private boolean local; //是否本地结果

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStableId() {
        return stableId;
    }

    public void setStableId(String stableId) {
        this.stableId = stableId;
    }

    public void setCoordinateSystem(String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}

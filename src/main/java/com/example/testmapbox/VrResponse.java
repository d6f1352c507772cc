/*
 * Adds a database key and two numeric copies of the coordinates to the inherited VR point fields,
 * each with a plain getter and setter.
 */
package com.example.testmapbox;

/**
 * 全景点：接口返回的全景数据，同时是本地数据库（greenDAO，表 VR_RESPONSE）的实体。
 * db_id 为主键（取自 id），gtIdDouble / ltIdDouble 为经纬度的数值，供按范围查询。
 */
public class VrResponse extends LocalVrResponse {

    private Long db_id;
    private double gtIdDouble;
    private double ltIdDouble;

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public double getGtIdDouble() {
        return gtIdDouble;
    }

    public void setGtIdDouble(double gtIdDouble) {
        this.gtIdDouble = gtIdDouble;
    }

    public double getLtIdDouble() {
        return ltIdDouble;
    }

    public void setLtIdDouble(double ltIdDouble) {
        this.ltIdDouble = ltIdDouble;
    }

    /**
     * Returns the name field inherited from LocalVrResponse.
     */
    public String getName() {
        return name;
    }
}

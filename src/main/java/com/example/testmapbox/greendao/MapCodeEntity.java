/*
 * Holds one layer configuration as plain fields, each with a getter and a setter, and most fields
 * are also public, so callers can read or write them either way. Nothing here checks or converts
 * values: every field is a boxed type or String and may be null.
 */
package com.example.testmapbox.greendao;

/**
 * 图层配置（greenDAO 实体，表 MAP_CODE_ENTITY；也是接口 mapConfig 返回的图层）。
 * db_id 为本地主键；showFlag 只来自接口，不入库。
 */
public class MapCodeEntity {

    private Long db_id;
    public String id;
    public Integer type;
    public String map;
    public String mapName;
    public String layerUrl;
    public String picture;
    private Integer dataType;
    public String remark;
    private String showFlag;

    /**
     * Fills every field except showFlag, which stays null. The nine parameters follow the order
     * the fields are declared in, so swapping two String arguments would still compile but store
     * values in the wrong fields.
     */
    public MapCodeEntity(Long db_id, String id, Integer type, String map, String mapName, String layerUrl,
                         String picture, Integer dataType, String remark) {
        this.db_id = db_id;
        this.id = id;
        this.type = type;
        this.map = map;
        this.mapName = mapName;
        this.layerUrl = layerUrl;
        this.picture = picture;
        this.dataType = dataType;
        this.remark = remark;
    }

    /**
     * Leaves every field null, db_id included; values are then set one at a time through setters
     * or the public fields.
     */
    public MapCodeEntity() {
    }

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getLayerUrl() {
        return layerUrl;
    }

    public void setLayerUrl(String layerUrl) {
        this.layerUrl = layerUrl;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }
}

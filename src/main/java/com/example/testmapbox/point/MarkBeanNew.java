/*
 * Holds one saved map mark: its coordinates as strings, the group it belongs to, its name, its
 * visibility and a sort value. isAllow checks that the stored coordinates parse to a valid
 * position.
 */
package com.example.testmapbox.point;

import java.io.Serializable;

public class MarkBeanNew implements Serializable {

    /**
     * A fixed id keeps marks serialized earlier readable after recompiling, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 6031113604578234718L;
    private Long db_id; //数据库id
    private String groupId; //标记点分组id
    private String name; //标记点名称
    private String lt; //纬度
    private String id; //标记点id
    private String gt; //经度
    private boolean isOpen; //是否显示
    /**
     * Sort value kept as a string; nothing in this class interprets it.
     */
    private String sort;

    public MarkBeanNew(Long db_id, String groupId, String name, String lt, String id, String gt, boolean isOpen, String sort) {
        this.db_id = db_id;
        this.groupId = groupId;
        this.name = name;
        this.lt = lt;
        this.id = id;
        this.gt = gt;
        this.isOpen = isOpen;
        this.sort = sort;
    }

    public MarkBeanNew() {

    }

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    //判断经纬度是否有效
    public boolean isAllow() {
        try {
            // gt is read as longitude and lt as latitude; a null or non-numeric string throws here
            // and the method returns false.
            double longitude = Double.parseDouble(gt);
            double latitude = Double.parseDouble(lt);
            // Bounds are inclusive, so 180 and -90 pass while 180.1 fails; a parsed NaN fails
            // every comparison and is rejected.
            if (longitude >= -180 && longitude <= 180 && latitude >= -90 && latitude <= 90) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // A stack trace is printed for each mark that cannot be parsed, so bad coordinates
            // show up in the logs.
            e.printStackTrace();
            return false;
        }

    }

}

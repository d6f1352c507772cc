/*
 * A named group of map points. Each PointInfo holds its coordinates as strings and a type, and
 * getItemType returns that type to the multi-item adapter library so it can choose the item's view
 * type.
 */
package com.example.testmapbox;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 点图层类
 */
public class UserPoint implements Serializable {

    public String groupName;
    public String groupId;
    public String createTime;
    public List<PointInfo> infoList;

    public static class PointInfo implements Serializable, MultiItemEntity {
        public String id;
        public String name;
        public String gt;
        public String lt;
        public int type;
        public boolean isOpen;

        public String groupName;  // 分组名称

        /**
         * gt is parsed as longitude and must lie in [-180, 180]; lt is parsed as latitude and must
         * lie in [-90, 90]. A null or non-numeric string is caught and returns false, and gt "200"
         * fails the range check.
         */
        public boolean isAllow() {
            try {
                double lon = Double.parseDouble(gt);
                double lat = Double.parseDouble(lt);
                return lon >= -180 && lon <= 180 && lat >= -90 && lat <= 90;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

}

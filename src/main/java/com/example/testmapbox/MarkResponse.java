/*
 * Holds one page of marked-point groups from the server. Each group keeps its own point list, and
 * each point can check its string coordinates against valid longitude and latitude ranges.
 */
package com.example.testmapbox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的标记（GET userPoint）分页返回
 */
public class MarkResponse implements Serializable {

    private List<MarkGroupBean> list;

    public List<MarkGroupBean> getList() {
        return list;
    }

    public static class MarkGroupBean implements Serializable {
        /**
         * Public and writable, unlike the other fields, which have getters only.
         */
        public boolean isOpen;
        private String groupId;
        private String groupName;
        private List<MarkBean> infoList;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<MarkBean> getInfoList() {
            // The empty list is stored, not just returned, so items added through this getter stay
            // in the group and callers never get null.
            if (infoList == null) {
                infoList = new ArrayList<>();
            }
            return infoList;
        }
    }

    public static class MarkBean implements Serializable {
        private String gt; //经度
        private String lt; //纬度
        private String name;

        public String getGt() {
            return gt;
        }

        public String getLt() {
            return lt;
        }

        public String getName() {
            return name;
        }

        //判断经纬度是否有效
        public boolean isAllow() {
            try {
                double longitude = Double.parseDouble(gt);
                double latitude = Double.parseDouble(lt);
                // The bounds are inclusive: "180" passes and "180.1" fails. NaN parses but fails
                // every comparison.
                return longitude >= -180 && longitude <= 180 && latitude >= -90 && latitude <= 90;
            } catch (Exception e) {
                // A null or non-numeric gt or lt throws here, so the point counts as invalid.
                return false;
            }
        }
    }
}

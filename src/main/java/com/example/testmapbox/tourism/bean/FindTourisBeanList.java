package com.example.testmapbox.tourism.bean;

import java.util.List;

/**
 * One page of scenic spots. gt_id is the latitude, lt_id the longitude; url is the VR page.
 */
public class FindTourisBeanList {
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String url;
        public String thumbnail;
        public String gt_id;
        public String lt_id;
        public String lv;
        public String areaGroupName;
        public String distance;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getGt_id() {
            return gt_id;
        }

        public String getLt_id() {
            return lt_id;
        }
    }
}

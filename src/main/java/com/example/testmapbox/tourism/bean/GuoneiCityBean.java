package com.example.testmapbox.tourism.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One tab of the city picker: its groups (by initial), each with its cities. isSelect is local.
 */
public class GuoneiCityBean {
    public String tabName;
    public boolean isSelect;
    public List<CitiesBeanX> cities;

    public String getTabName() {
        return tabName;
    }

    public List<CitiesBeanX> getCities() {
        return cities;
    }

    public static class CitiesBeanX {
        public String tabName;
        public String py;
        public List<CitiesBean> cities;

        /**
         * gt_id is the latitude, lt_id the longitude. mType is local: 0 city, 1 header, 2 location.
         */
        public static class CitiesBean implements MultiItemEntity {
            public int id;
            public String city;
            public String province;
            public String py;
            public String icon;
            public String gt_id;
            public String lt_id;
            public int mType;

            @Override
            public int getItemType() {
                return mType;
            }
        }
    }
}

/*
 * Holds one page of the myHometown response: the page number and its rows as DataBean records,
 * which MyHomeVrAddListActivity appends to its list.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;
import java.util.List;

public class ListMyHomeVrBean implements Serializable {
    public int current_page;

    public List<DataBean> data;

    /**
     * One row of public fields only; id, data_id and check_status are ints, and every other field
     * is a string.
     */
    public static class DataBean {
        public String address;
        public String area;
        public int check_status;
        public String check_time;
        public String city;
        public String create_time;
        public String create_time_text;

        public int data_id;
        public String flight_id;
        public String gt_id;

        public int id;
        public String lt_id;
        public String mobile;
        public String name;
        public String province;

        public String state;
        public String status;
        public String title;
        public String user_id;
        public String username;
        public String vr_url;
        public String wx;
    }
}

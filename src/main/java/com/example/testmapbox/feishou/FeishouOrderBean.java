/*
 * Serializable model of a paged order list, which FeishouOrderAdapter reads directly through its
 * public fields. The page metadata mixes an int current_page with string bounds and counts, and
 * data holds one DataBean per order row.
 */
package com.example.testmapbox.feishou;

import java.io.Serializable;
import java.util.List;

public class FeishouOrderBean implements Serializable {

    public int current_page;
    public String from;
    public String last_page;
    public String per_page;
    public String to;
    public String total;
    public List<DataBean> data;


    /**
     * One order row. check_status drives the adapter's label and button, and gt_id and lt_id are
     * displayed as longitude and latitude.
     */
    public static class DataBean implements Serializable{

        public int id;
        public String title;
        public String user_id;    //用户ID
        public String area;
        public String gt_id;
        public String lt_id;
        public String address;
        public String amount;
        public String province;
        public String city;
        public String vr_url;
        public String username;  //用户名
        public int data_id;
        public String status;
        public String state;
        public String mobile;     //手机号
        public String wx;         //微信号
        public String flight_id;
        public String flight_time; //飞行时间
        /**
         * 1 is read as completed by the adapter, and any other value as not completed.
         */
        public int check_status;   //审核状态
        public String check_time;  //审核时间
        public String create_time;   //创建时间
        public String create_time_text;   //创建时间
        public String name;

    }
}

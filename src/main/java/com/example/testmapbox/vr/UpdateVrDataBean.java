/*
 * Gson model for a paged list response. The top level carries code and message, data holds paging
 * fields as strings plus a list of work items, and other holds counts and a user record.
 */
package com.example.testmapbox.vr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpdateVrDataBean implements Serializable {

    public int code;
    public String message;
    public DataBeanX data;
    public OtherBean other;

    public static class DataBeanX implements Serializable {

        /**
         * Paging values arrive as strings, so any arithmetic on them needs parsing first.
         */
        public String current_page;
        public String from;
        public String last_page;
        public String per_page;
        public String to;
        public String total;
        public List<DataBean> data;

        public static class DataBean implements Serializable {

            public String data_id;
            public String name;
            public String hits;
            public String img_url;
            public String type;
            public String status;
            public String state;
            public String gt_id;
            public String lt_id;
            public String thumb_url;
            /**
             * UploadListVrAdapter reads create_time as epoch seconds in string form.
             */
            public String create_time;
            public String create_time_text;
            public String h5_url;
            public String advance_url;
            public String check_time;
            public String check_status;
            public String user_id;
            public String id;
            public String vr_url;
            public String Phonetime;
            public String Stringegral;
        }
    }

    public static class OtherBean implements Serializable {

        public String number;
        public String hits;
        public UserBean user;

        public static class UserBean implements Serializable {

            public String id;
            public String phone;
            public String account_name;
            public String account_no;
            public String avr;
            /**
             * Gson fills this field from lv_name or from any of the listed alternate keys, and
             * writes it back as lv_name.
             */
            @SerializedName(value = "lv_name", alternate = {"level_name", "levelName", "level", "publisher_level"})
            public String levelName;
        }
    }
}

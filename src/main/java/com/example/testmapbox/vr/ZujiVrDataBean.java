/*
 * Holds a response with a numeric code, a message, an other block with counters and a user record,
 * and a list of item records whose fields are all kept as strings. Each nested type also
 * implements Serializable, because Java serialization of the outer object fails on any field
 * holding an object that is not serializable.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;
import java.util.List;

public class ZujiVrDataBean implements Serializable {
    public static class OtherBean implements Serializable {
        public String hits;
        public String number;
        public UserBean user;

        public static class UserBean implements Serializable {
            public String id;
            public String account_no;
            public String account_name;
            public String phone;
            public String avr;
        }
    }

    public static class DataBean implements Serializable {
        public String id;
        public String lt_id;
        public String data_id;
        public String type;
        public String user_id;
        public String create_time;
        public String name;
        public String hits;
        public String integral;
        public String img_url;
        public String vr_url;
        public String advance_url;
        public String thumb_url;
        public String h5_url;
        public String status;
        public String state;
        public String create_time_text;
        public String check_status;
        public String gt_id;
        public String phone_time;
        public String check_time;
    }

    public int code;
    public String message;
    public OtherBean other;
    public List<DataBean> data;
}

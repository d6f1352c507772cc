/*
 * Holds summary counts in Other plus a list of per-entry records. Every value is a String, so
 * counts and amounts must be parsed before doing arithmetic.
 */
package com.example.testmapbox.finance.bean;

import java.util.List;

public class FinanceZtBean {
    public Other other;
    public List<DataBean> data;

    public static class Other {
        public String direct_num;
        public String direct_vip_num;
        public String total_num;
        public String vip_num;
    }

    public static class DataBean {
        public String avr;
        public String account_name;
        public String sale_num;
        public String sale_amount;
        public String bind_time;
    }
}

/*
 * Serializable record of one order, every field held as a String; FeishouReOrderDialog reads its
 * id, title, address, gt_id, lt_id and amount.
 */
package com.example.testmapbox.feishou;

import java.io.Serializable;

public class FeishouReOrder implements Serializable {
    public String id;
    public String data_id;
    public String user_id;
    public String flight_id;
    public String status;
    public String check_status;
    public String state;
    public String create_time;
    public String gt_id;
    public String lt_id;
    public String title;
    public String address;
    public String province;
    public String city;
    public String area;
    public String name;
    public String username;
    public String wx;
    public String mobile;
    /**
     * Shown by FeishouReOrderDialog behind a currency sign, as received with no number formatting.
     */
    public String amount;
    public String vr_url;
    public String check_time;
    public String create_time_text;
}

/*
 * Serializable holder for the fields of one VR record, which lets an instance be passed as an
 * Intent extra.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;

public class MyVrDetailBean implements Serializable {
    public String state;
    public String name;
    public int id;
    public String user_id;
    public String gt_id;
    public String lt_id;
    public String data_id;
    public String vr_url;
    public String check_time;
    public String status;
    public int check_status;
    public int integral;
    public String create_time;
    public String create_time_text;
}

/*
 * Serializable data holder of public fields, mostly strings, with id and check_status as ints; it
 * has no behavior.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;

public class MyAddVrBean implements Serializable {
    public String gt_id;
    public String lt_id;
    public String data_id;
    public String user_id;
    public String is_check;
    public String update_time;
    public String create_time;
    public String state;
    public String status;
    public int id;
    public String name;
    public int check_status;
    public String vr_url;
    public String create_time_text;
}

/*
 * Serializable record with an id, name, detail text, code string, price change and ordering
 * number.
 */
package com.example.testmapbox.data;

import java.io.Serializable;

public class ChannleListBean implements Serializable {

    public int id;
    public String name;
    public String detail;
    public String channle_code;
    public double change_price;
    public int order_no;
}

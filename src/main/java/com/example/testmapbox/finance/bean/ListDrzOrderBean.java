/*
 * One page of DrzOrderBean records; the page number and total arrive as strings.
 */
package com.example.testmapbox.finance.bean;

import java.io.Serializable;
import java.util.List;

public class ListDrzOrderBean implements Serializable {

    public String current_page;
    public String total;
    public List<DrzOrderBean> data;

}

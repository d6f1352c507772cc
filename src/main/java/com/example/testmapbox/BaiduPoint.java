/*
 * A serializable response holder with a status code and a list of x/y coordinate pairs, read
 * directly through public fields.
 */
package com.example.testmapbox;

import java.io.Serializable;
import java.util.List;

public class BaiduPoint implements Serializable {

    public int status;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable{

        public double x;
        public double y;
    }
}

/*
 * Serializable holder for a response with a code, a message, an untyped other field and a list of
 * entries; each entry carries an id, a url, a status, a phone_type and a type.
 */
package com.example.testmapbox.auth;

import java.io.Serializable;
import java.util.List;

public class RasterLineToken implements Serializable {

    public int code;
    public String message;
    public Object other;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int id;
        public String url;
        public int status;
        public int phone_type;
        public int type;

    }
}

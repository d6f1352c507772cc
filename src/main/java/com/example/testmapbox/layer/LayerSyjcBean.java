/*
 * Serializable response shape holding a status code, a message, an id-and-keyword payload and an
 * untyped extra field.
 */
package com.example.testmapbox.layer;

import java.io.Serializable;

public class LayerSyjcBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;
    public Object other;

    public static class DataBean implements Serializable{
        public int id;
        public String keyword;
    }
}

/*
 * Serializable response shape: a code, a message and an extra field that wrap a list of items,
 * each with content, ext, id, title and creation time.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;
import java.util.List;

public class DrawGifBean implements Serializable {

    public int code;
    public String message;
    public Object other;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String content;
        public int create_time;
        public String ext;
        public int id;
        public String title;

    }
}

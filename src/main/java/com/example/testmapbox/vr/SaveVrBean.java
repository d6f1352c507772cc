/*
 * Serializable holder for a list of entries, each with filename, url, user_id and fields jd and
 * wd.
 */
package com.example.testmapbox.vr;

import java.io.Serializable;
import java.util.List;

public class SaveVrBean implements Serializable {
    private List<ListBean> list;

    public static class ListBean implements Serializable {
        private String filename;
        private String jd;
        private String url;
        private String user_id;
        private String wd;
    }
}

/*
 * Shape of the directory-list response: status code, message and the list of directory entries.
 */
package com.example.testmapbox.draw;

import java.io.Serializable;
import java.util.List;

public class DrawDirBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;



    public static class DataBean  implements Serializable {

        public String id;
        public String title;
        public String create_time;
        public String is_dir;
        public String user_id;
        public String public_id;
        public String fid;
        public String sort;
        /**
         * Marks the entry checked in DrawDirListDialog; DrawDirDialog sets it on its placeholder
         * entry.
         */
        public boolean isSelected;

    }
}

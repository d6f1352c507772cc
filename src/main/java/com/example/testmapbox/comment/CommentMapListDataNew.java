/*
 * Response envelope holding a code, a message and a list of map markers. The placement check
 * matches ListBean's: the shared coordinate policy plus a non-empty preview URL taken from
 * prePicUrl, smallPicUrl or picUrl.
 */
package com.example.testmapbox.comment;

import java.io.Serializable;
import java.util.List;

public class CommentMapListDataNew implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String name;
        public String picUrl;
        public String gtId;
        public String ltId;
        public int juli;
        public String createTime;
        public String createId;
        public String prePicUrl;
        public String smallPicUrl;

        public boolean isAllow() {
            return hasValidLocation() && !CommentMediaUtils.markerPreviewUrl(this).isEmpty();
        }

        public boolean hasValidLocation() {
            return MapCircleCoordinatePolicy.isValid(gtId, ltId);
        }
    }
}

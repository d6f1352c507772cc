/*
 * Map marker entry with a name, picture, two coordinate strings and an integer juli.
 */
package com.example.testmapbox.comment;

import android.text.TextUtils;

import java.io.Serializable;

public class CommentMapListData implements Serializable {

    public String id;
    public String name;
    public String picUrl;
    public String gtId;
    public String ltId;
    public int juli;
    public String createTime;
    public String createId;

    /**
     * gtId must parse within ±180 and ltId within ±90, and picUrl must be non-empty. Unparseable
     * or null coordinates throw, and that path returns false.
     */
    public boolean isAllow(){
        try {
            double lgLng = Double.parseDouble(gtId);
            double lgLat = Double.parseDouble(ltId);
            if (lgLng >= -180 && lgLng <= 180 && lgLat >= -90 && lgLat <= 90) {
                return !TextUtils.isEmpty(picUrl);
            }


        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

}

package com.example.testmapbox.vr;

/**
 * One danmu line of api/map/fetchVrDm: the user's avatar URL and the text.
 */
public class VrDanmuBean {
    public String avatar;
    public String content;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }
}

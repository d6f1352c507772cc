/*
 * Holds the fields of a comment submission as plain public values, with type stored as an integer.
 */
package com.example.testmapbox.comment;

public class SendCommentParams {
    public String address;
    public String code;
    public String intro;
    public String ltId;
    public String gtId;
    public int type;
    public String name;
    public String picUrl;
}

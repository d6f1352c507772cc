/*
 * Paging query with two location ids; pageNum starts at 1.
 */
package com.example.testmapbox.comment;

public class CommentListParams {
    public String gtId;
    public String ltId;
    public int pageNum = 1;
    public String pageSize;
}

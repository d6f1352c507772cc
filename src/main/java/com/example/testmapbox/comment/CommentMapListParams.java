/*
 * Three string fields: two location ids in snake_case and lv.
 */
package com.example.testmapbox.comment;

public class CommentMapListParams {

    public String lt_id;
    public String gt_id;
    public String lv;

}

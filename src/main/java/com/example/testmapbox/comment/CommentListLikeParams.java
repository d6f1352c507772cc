/*
 * Request body holding a type string and an object id.
 */
package com.example.testmapbox.comment;

public class CommentListLikeParams {

    public String type;
    public String objId;
}

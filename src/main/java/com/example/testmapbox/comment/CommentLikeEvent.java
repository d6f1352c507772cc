/*
 * Bus event carrying a post's id with its new like count and like status.
 */
package com.example.testmapbox.comment;

import com.example.MessageEvent;

public class CommentLikeEvent extends MessageEvent {

    public String commentId;
    public int likeNum;
    public int likeStatus;
}

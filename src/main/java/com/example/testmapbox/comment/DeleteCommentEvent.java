/*
 * Event object carrying one commentId string.
 */
package com.example.testmapbox.comment;

import com.example.MessageEvent;

public class DeleteCommentEvent extends MessageEvent {
    public String commentId;
}

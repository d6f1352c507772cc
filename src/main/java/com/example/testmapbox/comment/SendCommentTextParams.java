/*
 * Plain request holder whose three public String fields callers set directly.
 */
package com.example.testmapbox.comment;

public class SendCommentTextParams {

    //发送评论目标Id
    public String objId;
    //评论类型
    public String type;
    //评论内容
    public String intro;
}

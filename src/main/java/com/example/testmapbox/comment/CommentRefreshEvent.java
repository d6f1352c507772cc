package com.example.testmapbox.comment;

import com.example.MessageEvent;

/**
 * @description 刷新个人主页
 */
public class CommentRefreshEvent extends MessageEvent {
}

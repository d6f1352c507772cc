package com.example.testmapbox;

import com.example.MessageEvent;

/**
 * 微信登录结果：resultType 0 成功，-1 错误，-2 取消，-4 拒绝；code 为授权码
 */
public class WxLoginEvent extends MessageEvent {
    public int resultType;
    public String code;
}

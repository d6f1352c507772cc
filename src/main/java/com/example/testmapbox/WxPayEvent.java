package com.example.testmapbox;

import com.example.MessageEvent;

/**
 * 微信支付结果：resultType 1 成功，2 失败，3 取消
 */
public class WxPayEvent extends MessageEvent {
    public int resultType;
}

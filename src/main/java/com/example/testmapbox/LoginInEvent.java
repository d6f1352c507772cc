package com.example.testmapbox;

import com.example.MessageEvent;

/**
 * 登录事件
 */
public class LoginInEvent extends MessageEvent {

}

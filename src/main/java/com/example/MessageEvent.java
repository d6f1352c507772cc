package com.example;

/**
 * EventBus 事件基类，订阅者收到后按 instanceof 区分具体事件。
 */
public class MessageEvent {
}

package com.example.testmapbox.http;

/**
 * 地图服务令牌，token 为 NetDataSafeUtils 加密后的文本
 */
public class MapBoxToken {
    public String token;
}

package com.example.testmapbox;

/**
 * 初始化配置链接（check/getMenuAndroid），客户端不读取其字段
 */
public class LinkBean {
}

package com.example.testmapbox;

/**
 * 新版本信息（check/getNewVersion），客户端不读取其字段
 */
public class UpdateInfo {
}

package com.example.testmapbox;

/**
 * VR 数据统计（vrPoint/fetchData），客户端不读取其字段
 */
public class VrAllResponseList {
}

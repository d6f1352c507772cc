package com.example.testmapbox;

import com.example.testmapbox.http.BaseNewResponse;

/**
 * 全景详情（api/map/showVrInfo），data 含发布者信息
 */
public class VrDetailResponse extends BaseNewResponse<LocalVrResponse> {
}

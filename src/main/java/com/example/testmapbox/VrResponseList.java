package com.example.testmapbox;

import com.example.testmapbox.http.BaseNewResponse;

import java.util.List;

/**
 * 附近全景列表（api/getVrData、api/getVrDataV2）
 */
public class VrResponseList extends BaseNewResponse<List<LocalVrResponse>> {
}

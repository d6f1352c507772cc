/*
 * Builds LocalVrResponse map points from platform VR items in one pass, copying the fields one to
 * one and stamping each point with the caller's trimmed user id. A blank current user id, or null
 * or empty input, yields an empty list, and null items are dropped.
 */
package com.example.testmapbox.vr;

import com.example.testmapbox.LocalVrResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts VR data items into map points, keeping only items of the given user
 * (items without a user id are kept as well).
 */
public final class MyVrOwnedDataMapper {
    private static final int DEFAULT_PLATFORM_UPLOAD_TYPE = 1;

    private MyVrOwnedDataMapper() {
    }

    public static List<LocalVrResponse> toMapPoints(List<ZujiVrDataBean.DataBean> platformData,
                                                    String currentUserId) {
        // Both ids are compared after trimming, so " 42" and "42" match, and a null id counts as
        // empty.
        String publisherUserId = trim(currentUserId);
        if (publisherUserId.isEmpty() || platformData == null || platformData.isEmpty()) {
            // This shared empty list cannot be modified, unlike the ArrayList returned on the
            // other path.
            return Collections.emptyList();
        }

        List<LocalVrResponse> mapPoints = new ArrayList<>(platformData.size());
        for (ZujiVrDataBean.DataBean item : platformData) {
            if (item == null) {
                continue;
            }

            String itemUserId = trim(item.user_id);
            if (!itemUserId.isEmpty() && !publisherUserId.equals(itemUserId)) {
                continue;
            }

            LocalVrResponse mapPoint = new LocalVrResponse();
            mapPoint.id = item.id;
            mapPoint.dataId = item.data_id;
            mapPoint.gtId = item.gt_id;
            mapPoint.ltId = item.lt_id;
            mapPoint.vrUrl = item.vr_url;
            mapPoint.name = item.name;
            mapPoint.state = item.state;
            mapPoint.status = item.status;
            mapPoint.type = parseType(item.type);
            mapPoint.h5_url = item.h5_url;
            mapPoint.img_url = item.img_url;
            mapPoint.hits = item.hits;
            mapPoint.thumbUrl = item.thumb_url;
            mapPoint.createTime = item.create_time;
            // Every kept point gets the caller's id, including one whose own user_id was blank.
            mapPoint.publisherUserId = publisherUserId;
            mapPoints.add(mapPoint);
        }
        return mapPoints;
    }

    /**
     * Trims the text and then parses it: null, blank or non-numeric text such as "abc" falls back
     * to 1, while " 3 " gives 3.
     */
    private static int parseType(String value) {
        try {
            return Integer.parseInt(trim(value));
        } catch (NumberFormatException ignored) {
            return DEFAULT_PLATFORM_UPLOAD_TYPE;
        }
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}

/*
 * Builds one list entry from either a system layer or a purchased map. Each entry holds a trimmed
 * name, a display label, its index in the source list and a stable id used to track selection. The
 * id prefix keeps system and purchased entries apart even when their raw ids match.
 */
package com.example.testmapbox.layer;

import com.example.testmapbox.greendao.MapCodeEntity;

import java.io.Serializable;

public class MapNameList implements Serializable {
    public String name;
    public String displayName;
    public String stableId;
    public int sourceIndex = -1;
    public boolean buyLayer;
    public boolean lockedVipLayer;

    public static MapNameList forSystemLayer(MapCodeEntity layer, int sourceIndex, boolean vipMember) {
        MapNameList item = new MapNameList();
        item.name = safeTrim(layer.getMapName());
        item.displayName = LayerAccessPolicy.displayName(layer, vipMember);
        item.sourceIndex = sourceIndex;
        item.buyLayer = false;
        item.lockedVipLayer = LayerAccessPolicy.shouldMask(layer, vipMember);
        String id = safeTrim(layer.getId());
        // An id of " 42 " gives system-id:42; a blank or null id at index 3 gives system-index:3.
        item.stableId = id.isEmpty() ? "system-index:" + sourceIndex : "system-id:" + id;
        return item;
    }

    public static MapNameList forBuyLayer(BuyMapBean mapBean, int sourceIndex) {
        MapNameList item = new MapNameList();
        String mapName = safeTrim(mapBean.map_name);
        item.name = mapName;
        item.displayName = mapName;
        item.sourceIndex = sourceIndex;
        item.buyLayer = true;
        item.lockedVipLayer = false;
        String id = safeTrim(mapBean.id);
        item.stableId = id.isEmpty() ? "buy-index:" + sourceIndex : "buy-id:" + id;
        return item;
    }

    private static String safeTrim(String value) {
        return value == null ? "" : value.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        // Falls back to name when no display label was set, as for an entry built with the default
        // constructor.
        return displayName == null ? getName() : displayName;
    }

    public String getStableId() {
        return stableId == null ? "" : stableId;
    }
}

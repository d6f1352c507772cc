package com.example.testmapbox.bbx;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Tool box list (api/map/queryToolsList): tools1 are the software tools, tools2 the VIP small tools.
 */
public class BbxBeanData {
    public List<Tools1Bean> tools1;
    public List<Tools1Bean> tools2;

    /**
     * itemType 1 is a section title, 0 a tool; is_free 1 marks a VIP tool.
     */
    public static class Tools1Bean implements MultiItemEntity {
        public int itemType;
        public int id;
        public String name;
        public int is_free;
        public String icon;
        public String link;

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}

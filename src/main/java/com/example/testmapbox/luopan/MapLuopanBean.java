/*
 * One tile of the compass picker grid. Through getItemType its type value doubles as the adapter
 * view type, which decides the span size.
 */
package com.example.testmapbox.luopan;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MapLuopanBean implements Serializable, MultiItemEntity {
    //内置
    public static final int TYPE_BUILT_IN = 0;
    //自定义
    public static final int TYPE_CUSTOM = 1;
    //分组
    public static final int TYPE_SECTION = 2;
    //导入
    public static final int TYPE_IMPORT = 3;

    public int type;
    public String filePath;
    public String name;
    public int resId;
    /**
     * Set only by the createMapLuopanBean overload that takes a boolean.
     */
    public boolean isNeed;

    public String fileName;

    @Override
    public int getItemType() {
        return type;
    }
}

/*
 * Holds one customer-service chat message and exposes its numeric type as the item type for a list
 * that uses one layout per type.
 */
package com.example.testmapbox.notice;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class KefuMessageBean implements Serializable, MultiItemEntity {
    public int id;
    public int type;//0:文本1:视频2:图片 100:我自己发的文本信息
    public String title;
    public String content;
    public String video_img;
    public String create_time;

    @Override
    public int getItemType() {
        return type;
    }
}

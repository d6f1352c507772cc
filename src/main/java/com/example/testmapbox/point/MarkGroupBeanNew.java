/*
 * Represents one favourites group, both as a server item and as a database row, and gives its type
 * to a multi-type list adapter through getItemType. Its points are held in infoList.
 * getNetWorkData returns whatever the server sent. getInfoListData fills infoList lazily from the
 * MarkBeanNew table by groupId when the server sent none. Once filled, later calls reuse the same
 * list, so points added to the database afterwards are not seen by this instance.
 */
package com.example.testmapbox.point;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.testmapbox.greendao.DaoManager;
import com.example.testmapbox.greendao.MarkBeanNewDao;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏夹（一组标记点）：接口返回的分组，也是本地数据库实体（表 MARK_GROUP_BEAN_NEW，主键 db_id）。
 * type：0 文件夹，1 标题，2 单独的标记点。infoList 为接口带回的点（不入本表，点存于 MARK_BEAN_NEW）。
 */
public class MarkGroupBeanNew implements Serializable, MultiItemEntity {

    /**
     * Fixes the serialized form's version, so the class can change without breaking data that was
     * serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    private Long db_id; //数据库id
    private String groupId; //分组id
    private String groupName; //分组名称
    private String createTime;
    public int type;
    public boolean isOpen; //是否显示
    /**
     * Not set by the constructor, so rows rebuilt from the database start with it null.
     */
    public List<MarkBeanNew> infoList; //标记点

    public MarkGroupBeanNew(Long db_id, String groupId, String groupName, String createTime, int type, boolean isOpen) {
        this.db_id = db_id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.createTime = createTime;
        this.type = type;
        this.isOpen = isOpen;
    }

    public MarkGroupBeanNew() {
    }

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public int getItemType() {
        // Returning type lets one adapter choose a layout per row: 0 folder, 1 title, 2 single
        // point.
        return type;
    }

    /** 接口带回的标记点（可能为 null） */
    public List<MarkBeanNew> getNetWorkData() {
        return infoList;
    }

    /** 标记点：接口带回的，没有时从本地数据库按 groupId 读取 */
    public List<MarkBeanNew> getInfoListData() {
        // Only null triggers the query; an empty list sent by the server counts as loaded and
        // skips the database.
        if (infoList == null) {
            // Reaches the database session through DaoManager, which must be set up before the
            // first call.
            infoList = DaoManager.getInstance().getDaoSession().getMarkBeanNewDao().queryBuilder()
                    .where(MarkBeanNewDao.Properties.GroupId.eq(groupId)).list();
        }
        return infoList;
    }
}

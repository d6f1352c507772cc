/*
 * Holds one cloud favourites folder and is also a database row keyed by db_id. The id, parentId
 * and name fields come from the server. Every field is plain storage: the full constructor and the
 * getter and setter pairs let code that loads and saves rows rebuild and read them. Nothing here
 * checks or derives any value.
 */
package com.example.testmapbox.point;

import java.io.Serializable;

/**
 * 云端收藏文件夹（接口 userPointFolder），也是本地数据库实体（表 MARK_GROUP_BEAN_FOLDER，主键 db_id）
 */
public class MarkGroupBeanFolder implements Serializable {

    /**
     * A boxed Long, so it can be null, separate from the server's string id.
     */
    private Long db_id; //数据库id
    public String id; //文件夹id
    private String parentId; //上级文件夹id，"0" 为根
    public String name; //文件夹名称
    private String sort;
    /**
     * Public, so code can read or flip it directly as well as through getIsOpen and setIsOpen.
     */
    public boolean isOpen; //是否显示
    private String createdAt;
    private String updatedAt;

    /**
     * Takes all eight fields in declaration order. Several neighbouring parameters are Strings, so
     * swapping two arguments still compiles.
     */
    public MarkGroupBeanFolder(Long db_id, String id, String parentId, String name, String sort, boolean isOpen,
                               String createdAt, String updatedAt) {
        this.db_id = db_id;
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.sort = sort;
        this.isOpen = isOpen;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Leaves every field null or false, for code that fills them through the setters.
     */
    public MarkGroupBeanFolder() {
    }

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    /**
     * Named getIsOpen rather than isOpen, to pair with setIsOpen.
     */
    public boolean getIsOpen() {
        return isOpen;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}

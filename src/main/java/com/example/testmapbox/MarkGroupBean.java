/*
 * Holds a named group of marked points, each with longitude and latitude as strings, to send to
 * the cloud with an optional folder id and offline-download flag.
 */
package com.example.testmapbox;

import java.util.List;

/**
 * 上传到云端的一组标记点（POST userPoint 的请求体）
 */
public class MarkGroupBean {

    private String name; //收藏夹名字
    private String folderId; //所属文件夹id
    private String dlFlag; //"1" 时同时离线下载
    private List<MarkBean> infoList; //点坐标

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * dlFlag and infoList have setters but no getters in this class.
     */
    public void setDlFlag(String dlFlag) {
        this.dlFlag = dlFlag;
    }

    public void setInfoList(List<MarkBean> infoList) {
        this.infoList = infoList;
    }

    /**
     * Holds one point. gt is the longitude and lt the latitude, both kept as unparsed strings.
     */
    public static class MarkBean {
        private String gt; //经度
        private String lt; //纬度
        private String name;

        public String getGt() {
            return gt;
        }

        public void setGt(String gt) {
            this.gt = gt;
        }

        public String getLt() {
            return lt;
        }

        public void setLt(String lt) {
            this.lt = lt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

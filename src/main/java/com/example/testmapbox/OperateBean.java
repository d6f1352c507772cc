/*
 * Serializable manual-tree node; isParent is true only when type equals "1", and a null type gives
 * false.
 */
package com.example.testmapbox;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class OperateBean implements Serializable {
    public String name;
    public String id;
    public String parentId;
    public int sort;
    public String type;
    public String url;
    public List<OperateBean> children;

    public boolean isParent() {
        return TextUtils.equals("1",type);
    }

}

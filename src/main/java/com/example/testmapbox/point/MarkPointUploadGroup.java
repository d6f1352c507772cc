/*
 * Upload payload for one mark group: its id and name, the source folder name, and its marks.
 */
package com.example.testmapbox.point;

import java.io.Serializable;
import java.util.List;

public class MarkPointUploadGroup implements Serializable {

    public String groupId;    //标记点分组id
    public String groupName;  //标记点分组名
    public String name;    //收藏点来源分组名
    public List<MarkBeanNew> infoList;  //收藏点列表

}

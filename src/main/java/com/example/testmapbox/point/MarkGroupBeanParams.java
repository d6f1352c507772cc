/*
 * Request body naming a favorites folder and the marks it holds.
 */
package com.example.testmapbox.point;

import java.io.Serializable;
import java.util.List;

public class MarkGroupBeanParams implements Serializable {

    public String name; //收藏夹名字
    public List<MarkBeanNew> infoList; //点坐标

}

/*
 * Expandable node for the adapter library's tree lists; getChildNode hands the library
 * childrenData, while children holds KejianChildData entries and is created empty the first time
 * getChildNode runs.
 */
package com.example.testmapbox.draw;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class BaseKeJianBean  extends BaseExpandNode {
    public String id;
    public List<KejianChildData> children;
    public List<BaseNode> childrenData;
    public String fid;
    public String center;
    public String is_dir;
    public String share_code;
    @Override
    public List<BaseNode> getChildNode() {
        if(children==null){
            children = new ArrayList<>();
        }
        return childrenData;
    }
}

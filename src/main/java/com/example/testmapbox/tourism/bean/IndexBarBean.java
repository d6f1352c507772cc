/*
 * Index-bar bean that returns a null target and turns off pinyin conversion for the index library.
 */
package com.example.testmapbox.tourism.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class IndexBarBean extends BaseIndexPinyinBean {

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }
}

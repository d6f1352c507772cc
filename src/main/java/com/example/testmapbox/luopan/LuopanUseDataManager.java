package com.example.testmapbox.luopan;

import android.text.TextUtils;

/**
 * 罗盘-使用数据管理
 */
public class LuopanUseDataManager {

    /**
     * 选择的罗盘资源id
     * 若是默认罗盘优先显示该值，默认值是我们自定义的
     */
    public int resId = -1;
    /**
     * 若不是默认罗盘优先显示该值，该值放在asset://luopan/目录中的罗盘图片名称
     */
    public String name;
    /**
     * 导入的罗盘文件地址，优先显示该项罗盘
     */
    public String fileStr;

    public final String LUOPAN_SX = "asset://luopan/";

    private static LuopanUseDataManager mLuopanUseDataManager = new LuopanUseDataManager();

    public static LuopanUseDataManager getInstance(){return mLuopanUseDataManager;}

    /**
     * 默认罗盘在resId里面，若不是默认罗盘则放在asset://luopan/目录下的name中
     */
    public LuopanUseDataManager() {

    }

    public boolean isEmpty(){
        // name is not checked here, so a choice that holds only name still counts as empty.
        return resId == -1 && TextUtils.isEmpty(fileStr);
    }

    public String getCurrentLuopanUrl(){
        if (!TextUtils.isEmpty(this.fileStr))return fileStr;
        if (!TextUtils.isEmpty(this.name))return LUOPAN_SX + this.name;
        return LUOPAN_SX + "compass_12.png";
    }

}

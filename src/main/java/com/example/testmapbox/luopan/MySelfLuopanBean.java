/*
 * Gson target for reading saved custom compasses; keeps only the image path and display name.
 */
package com.example.testmapbox.luopan;

import java.io.Serializable;

public class MySelfLuopanBean implements Serializable {
    //图片文件路径
    public String filePath;

    //图片名称
    public String name;
}

/*
 * Returns the app-specific external files directory path, reached through the application
 * instance.
 */
package com.example.testmapbox.utils;

import com.example.testmapbox.MapApplication;

/**
 * 应用文件目录
 */
public class PathUtil {

    /** 应用专属外部存储目录（Android/data/包名/files） */
    public static String getExternalFilePath() {
        return MapApplication.getInstances().getExternalFilesDir(null).getAbsolutePath();
    }
}

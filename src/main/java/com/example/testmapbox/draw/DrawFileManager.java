/*
 * Picks a root directory once and writes string content into files under it. getManager lazily
 * creates one shared instance, and its constructor sets the static ROOT_DIR to the external files
 * path when storage is mounted, or to the app cache directory otherwise, with the same subpath in
 * both cases. writeIn joins ROOT_DIR and a file name, and returns that full path when the write
 * succeeds or null when it fails.
 */
package com.example.testmapbox.draw;

import android.content.Context;
import android.os.Environment;

import com.example.testmapbox.utils.FileUtil;
import com.example.testmapbox.utils.PathUtil;

/**
 * 绘图资源文件管理者
 */
public class DrawFileManager {
    public static String ROOT_DIR = "";
    public boolean isInit = false;
    private static DrawFileManager drawFileManager;

    public static DrawFileManager getManager(Context context) {

        if (drawFileManager == null) {
            drawFileManager = new DrawFileManager(context);
        }
        return drawFileManager;
    }

    public DrawFileManager(Context context) {
        init(context);
    }

    private void init(Context context) {
        String state = Environment.getExternalStorageState();
        // With a null state the method returns before setting ROOT_DIR, so ROOT_DIR keeps its
        // previous value and isInit stays false.
        if (state == null) {
            return;
        }
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                ROOT_DIR = PathUtil.getExternalFilePath() + "/statics/api_time/";
            } catch (Exception e) {
                e.printStackTrace();
                // If building the external path throws, the cache directory is used instead.
                ROOT_DIR = context.getCacheDir().getAbsolutePath() + "/statics/api_time/";
            }
        } else {
            ROOT_DIR = context.getCacheDir().getAbsolutePath() + "/statics/api_time/";
        }
        isInit = true;
    }


    /**
     * 写入内存卡到外储存数据文件
     *
     * @param content  the content
     * @param fileName the file name
     */
    public synchronized String writeIn(String content, String fileName) {
        // ROOT_DIR already ends with a slash, so a plain name such as a.json gives
        // .../statics/api_time/a.json.
        String rlt = ROOT_DIR + fileName;
        boolean writeResult = FileUtil.writeFile(rlt, content);
        if (writeResult) {
            return rlt;
        } else {
            return null;
        }
    }
}

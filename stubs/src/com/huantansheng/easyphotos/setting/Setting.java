// Stand-in for EasyPhotos (not served): the album settings the picker reads.
package com.huantansheng.easyphotos.setting;

import java.util.ArrayList;
import java.util.List;

public class Setting {
    public static int count = 1;
    public static long minSize = 0;
    public static int minWidth = 1;
    public static int minHeight = 1;
    public static boolean useWidth;
    public static boolean isShowCamera;
    public static boolean onlyStartCamera;
    public static boolean selectedOriginal;
    public static List<String> filterTypes = new ArrayList<>();
    public static String fileProviderAuthority;
}

// Stand-in for GSYVideoPlayer (not served): the global show type (0 default, 4 full).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }
}

// Stand-in for GSYVideoPlayer (not served): the player's event callback type.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}

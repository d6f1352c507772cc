/*
 * A one-method listener; canUse carries the yes-or-no outcome to the caller.
 */
package com.example.testmapbox;

/**
 * 会员校验结果回调
 */
public interface CheckVipCallBack {
    void checkCanUseCallBack(boolean canUse);
}

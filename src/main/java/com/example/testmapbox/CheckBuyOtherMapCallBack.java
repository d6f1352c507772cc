/*
 * Single-method callback that hands a boolean canuse result back to its caller.
 */
package com.example.testmapbox;

public interface CheckBuyOtherMapCallBack {

      void checkCanUseCallBack(boolean canuse);
}

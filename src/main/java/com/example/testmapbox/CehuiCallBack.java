/*
 * Receives CeHuiDialog's four button taps, one method per button, each after the popup closes.
 */
package com.example.testmapbox;

public interface CehuiCallBack {

    void onClickHuiTu();

    void onClickLuoPan();

    void onClickCeLiang();

    void onClickDengGao();
}

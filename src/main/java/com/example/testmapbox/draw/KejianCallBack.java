/*
 * Receives the two choices made in KejianDialog, one method per button.
 */
package com.example.testmapbox.draw;

public interface KejianCallBack {

    void onClickZhizuo();

    void onClickDuqu();
}

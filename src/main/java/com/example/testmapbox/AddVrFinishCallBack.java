/*
 * Callback that AddVrDialog calls after the server confirms an added entry.
 */
package com.example.testmapbox;

public interface AddVrFinishCallBack {
    void addVrFinish();
}

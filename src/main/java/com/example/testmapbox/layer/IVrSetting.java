/*
 * Callbacks receiving the new checked state of four VR switches, one method per switch.
 */
package com.example.testmapbox.layer;

/**
 * VR开关类事件
 */
public interface IVrSetting {
    void vrMingSwitchDo(Boolean checked);

    void vrGwSwitchDo(Boolean checked);

    void vrKongzhongSwitchDo(Boolean checked);

    void vrDimianSwitchDo(Boolean checked);
}

/*
 * A callback that receives the activation code typed into NoVipDialog.
 */
package com.example.testmapbox;

public interface NoVipCodeCallBack {
    void enterActiveCode(String code);
}

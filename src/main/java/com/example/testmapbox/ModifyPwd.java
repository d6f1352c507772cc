/*
 * Carries phone, verification code and new password for modifyPass.
 */
package com.example.testmapbox;

/**
 * 修改密码请求体。
 */
public class ModifyPwd {
    public String phone;
    public String code;
    public String password;
}

/*
 * Carries the verification code and new number for changePhone.
 */
package com.example.testmapbox;

/**
 * 修改手机号请求体。
 */
public class ModifyPhone {
    public String code;
    public String newPhone;

}

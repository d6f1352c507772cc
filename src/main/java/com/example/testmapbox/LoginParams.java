/*
 * Holds the login request fields, each written by its own setter: a phone number plus either a
 * password or a verification code.
 */
package com.example.testmapbox;

/**
 * 登录请求参数：手机号 + 密码或验证码
 */
public class LoginParams {
    private String phone;
    private String password;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

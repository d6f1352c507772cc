/*
 * Serializable pair holding a phone number and its verification code.
 */
package com.example.testmapbox.login;

import java.io.Serializable;

public class TokenLogin implements Serializable {

    /**
     * 手机号
     */
    public String phone;

    /**
     * 验证码
     */
    public String code;
}

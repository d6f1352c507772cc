/*
 * Read-only holder for the login reply: the token, the role string, the activation code and its
 * time, exposed only through getters, with no setters or constructor to fill them.
 */
package com.example.testmapbox;

/**
 * 登录返回：token、角色（visitor 为游客）、激活码及其时间
 */
public class LoginResponse {
    private String token;
    private String roles;
    private String code;
    private String codeTime;

    public String getToken() {
        return token;
    }

    public String getRoles() {
        return roles;
    }

    public String getCode() {
        return code;
    }

    public String getCodeTime() {
        return codeTime;
    }
}

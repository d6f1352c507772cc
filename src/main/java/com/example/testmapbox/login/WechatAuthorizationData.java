/*
 * Holds the WeChat open id and access token parsed by Gson, which accepts either the snake_case or
 * camelCase JSON key for each.
 */
package com.example.testmapbox.login;

import com.google.gson.annotations.SerializedName;

public class WechatAuthorizationData {
    @SerializedName(alternate = "openId", value = "openid")
    private String openId;

    @SerializedName(alternate = "accessToken", value = "access_token")
    private String accessToken;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

/*
 * Publisher identity read by Gson. Each alternate key also fills its field, so a reply that uses
 * "account_name" or "accountName" still sets name. firstNonBlank picks the first usable value from
 * a list of candidates.
 */
package com.example.testmapbox;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 全景发布者信息
 */
public class VrPublisherInfo implements Serializable {
    public String id;
    @SerializedName(value = "name", alternate = {"account_name", "accountName", "user_name"})
    public String name;
    @SerializedName(value = "avatar", alternate = {"avr", "avatar_url", "avatarUrl"})
    public String avatar;
    @SerializedName(value = "levelName", alternate = {"level_name", "lv_name", "level"})
    public String levelName;

    /** 返回第一个去掉首尾空白后非空的值（已去空白），都为空时返回 "" */
    public static String firstNonBlank(String... values) {
        if (values != null) {
            for (String value : values) {
                // A blank value counts as empty: for (null, "  ", " abc ") the result is "abc".
                if (value != null && !TextUtils.isEmpty(value.trim())) {
                    return value.trim();
                }
            }
        }
        return "";
    }
}

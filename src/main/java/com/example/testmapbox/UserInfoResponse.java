/*
 * Serializable user profile whose public fields Gson fills from JSON by name. codeTime is filled
 * from either a "codeTime" or a "code_time" key, and collectCount and pointCount are read as
 * numbers.
 */
package com.example.testmapbox;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {

    public String id;
    public String code;

    public boolean isUpdate;

    public String accountName;
    public String gender;

    public String vipFlag;
    public String vipTime;

    public int collectCount;
    public String integral;
    public int pointCount;

    public String anchorFlag;
    public String flyHandFlag;

    public String avr; // 头像

    public String dlVipFlag; // 是否是大乐会员

    public String dlVipEffTime; // 会员截止时间

    public String birthday;

    @SerializedName(value = "codeTime", alternate = "code_time")
    public String codeTime;
    public String use_end_time;

}

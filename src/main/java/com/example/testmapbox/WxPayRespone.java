/*
 * Gson maps the JSON key "package", which is a Java keyword, onto packageX; every other field uses
 * its own name.
 */
package com.example.testmapbox;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单返回的调起参数
 */
public class WxPayRespone {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;
}

/*
 * One membership plan from the server, readable only through getters: id, description, product
 * type code and price text.
 */
package com.example.testmapbox.http;

/**
 * 会员套餐：product_type 为 Q（季）/ Y（年）/ F（永久），price_str_original 为价格文本
 */
public class VipPayList {
    private int id;
    private String type_des;
    private String product_type;
    private String price_str_original;

    public int getId() {
        return id;
    }

    public String getType_des() {
        return type_des;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getPrice_str_original() {
        return price_str_original;
    }
}

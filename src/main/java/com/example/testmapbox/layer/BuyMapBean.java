/*
 * Describes one purchasable map layer as the server sends it. Its data is held in public fields,
 * some of which also have getters and setters. The class is Serializable, so an instance can be
 * put into an Intent or Bundle.
 */
package com.example.testmapbox.layer;

import java.io.Serializable;

public class BuyMapBean implements Serializable {

    public int code;
    public String picture;
    public String layer_url;
    public String map_name;
    public String group_id;
    public String map;
    public String appcode;
    public String remark;
    public String type;
    public String show_flag;
    /**
     * Kept as text: BuyLayerPayDialog shows it in the yearly price label and sends it unchanged as
     * the order's price parameter.
     */
    public String price;
    /**
     * Sent as goods_id when BuyLayerPayDialog creates an order.
     */
    public String id;
    public int payType;
    public String img;
    public String btn_img;
    public int os;

    public int is_buy;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLayer_url() {
        return layer_url;
    }

    public void setLayer_url(String layer_url) {
        this.layer_url = layer_url;
    }

    public String getMap_name() {
        return map_name;
    }

    public void setMap_name(String map_name) {
        this.map_name = map_name;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow_flag() {
        return show_flag;
    }

    public void setShow_flag(String show_flag) {
        this.show_flag = show_flag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }
}

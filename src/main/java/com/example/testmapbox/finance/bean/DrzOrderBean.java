/*
 * Holds one bound-order record as strings: binding parent, binding and relation types, member
 * level and earned amount. The buyer and the order sit in nested objects.
 */
package com.example.testmapbox.finance.bean;

import java.io.Serializable;

public class DrzOrderBean implements Serializable {
    public String id; //订单id
    public String parent_id; // :绑定上级的id
    public String parent_name; //名称
    public String bind_time; // :绑定时间
    public String bind_type; //绑定类型  0,顾客上级绑定,1会员自身绑定
    public String bind_type_text; //绑定类型_解释
    public String relation_type; //绑定关系  0,顾客上级绑定 1:合伙人--合伙人 2合伙人---升级合伙人 3升级合伙人---合作人
    public String lv_id; //会员等级 0,普通会员,1,合伙人，2.升级合伙人  3.合作人  4.社区达人
    public String user_id; //:购买产品用户id
    public String get_amount; // :获得金额/元 单位元
    /**
     * The only numeric field in the record; it is 0 unless set.
     */
    public int wait_day;
    public static class BuyerBean {
        public String id;
        public String create_time;
        public String account_no;
        public String account_name;
        public String avr;
        public String phone;
    }



    /**
     * Order details referenced by order_info; prices and times are kept as text.
     */
    public static class OrderInfoBean {
        public String id;
        public String order_no;
        public String product_id;
        public String product_name;
        public String channle;
        public String client_type;
        public String user_id;
        public String price_str;
        public String pay_time;
        public String state;
        public String create_time;
    }

    /**
     * These nested objects stay null unless they are filled in.
     */
    public BuyerBean buyer;
    public String pay_status;
    public OrderInfoBean order_info;
    public String buy_id;
    public String t2u_id;

}

/*
 * Holds one user's account details and earnings totals, all as strings, so any arithmetic needs
 * the values parsed first; being Serializable, it can pass through Java serialization as a whole.
 */
package com.example.testmapbox.finance.bean;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    public String account_no;
    public String account_name;
    public String avr;
    public String amount;
    public String order_num;//购买总单数
    public String team_num;//团队总人数
    public String customer_num;//客户总人数
    public String lv_id;//用户等级
    public String lv_name;//用户等级名称
    public String wait_amount;//待结算金额
    public String total_amount;//累计金额
    public String amounting;//已申请金额
    public String amounted;//已付款金额
    public String wait_check_amount;//待审核金额
    public String wait_give_amount;//未提现金额
    public String phone;
    public String account_know;
}

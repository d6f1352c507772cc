/*
 * A serializable holder of order, merchant, amount, signature and page values. Every field is a
 * String with a plain getter and setter, and no check or conversion is done on set or get.
 */
package com.example.testmapbox.pay;

import java.io.Serializable;

public class JhzfBean implements Serializable {

    private String order_number;
    private String order_id;
    private String merchant_number;
    private String short_name;
    private String merchant_name;
    /**
     * Amounts are kept as Strings exactly as supplied, and nothing in this class parses or rounds
     * them.
     */
    private String total_amount;
    private String receipt_amount;
    private String bank_order_id;
    /**
     * Stored verbatim. This class neither computes nor verifies it.
     */
    private String sign;
    private String req_no;
    /**
     * Kept as a String like every other field. This class does not open or interpret it.
     */
    private String pay_page;

    /**
     * Each getter returns its field unchanged, which is null until the matching setter has run.
     */
    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMerchant_number() {
        return merchant_number;
    }

    public void setMerchant_number(String merchant_number) {
        this.merchant_number = merchant_number;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getReceipt_amount() {
        return receipt_amount;
    }

    public void setReceipt_amount(String receipt_amount) {
        this.receipt_amount = receipt_amount;
    }

    public String getBank_order_id() {
        return bank_order_id;
    }

    public void setBank_order_id(String bank_order_id) {
        this.bank_order_id = bank_order_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getReq_no() {
        return req_no;
    }

    public void setReq_no(String req_no) {
        this.req_no = req_no;
    }

    public String getPay_page() {
        return pay_page;
    }

    public void setPay_page(String pay_page) {
        this.pay_page = pay_page;
    }
}

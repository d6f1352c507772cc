/*
 * Holds one record's amounts, its account number and three time texts, all as strings.
 */
package com.example.testmapbox.finance.bean;

public class FinanceTxBean {
    public String amount;
    public String apply_amount;
    public String commission_amount;
    public String account_no;
    public String create_time_text;
    public String check_time_text;
    public String finish_time_text;
}

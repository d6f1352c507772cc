/*
 * Holds one string key and its string value; it has no behaviour.
 */
package com.example.testmapbox.finance.bean;

public class FinaceConfigBean {
    public String key;
    public String value;
}

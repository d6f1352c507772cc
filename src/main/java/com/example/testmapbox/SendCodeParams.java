/*
 * Plain holder for a phone number and a type string, both public and mutable.
 */
package com.example.testmapbox;

public class SendCodeParams {
    public String phone;
    public String type;
}

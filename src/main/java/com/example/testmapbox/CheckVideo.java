/*
 * Plain holder with one public password string field.
 */
package com.example.testmapbox;

public class CheckVideo {

    public String password;
}

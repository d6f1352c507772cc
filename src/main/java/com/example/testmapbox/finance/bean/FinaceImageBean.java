/*
 * Holds an image's id and link, with an integer width and height.
 */
package com.example.testmapbox.finance.bean;

public class FinaceImageBean {
    public String id;
    public String link;
    public int width;
    public int height;
}

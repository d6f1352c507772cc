/*
 * One tutorial entry: title labels its row, url opens on tap.
 */
package com.example.testmapbox.home;

/**
 * 教程目录项
 */
public class CourseMeunBean {
    public String id;
    public String title;
    public String url;
}

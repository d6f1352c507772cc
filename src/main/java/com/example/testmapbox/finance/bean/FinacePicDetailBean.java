/*
 * Holds one content string, readable directly or through getContent.
 */
package com.example.testmapbox.finance.bean;

public class FinacePicDetailBean {
    public String content;

    public String getContent() {
        return content;
    }
}

/*
 * Upload reply holding the stored file's address, read through geturl.
 */
package com.example.testmapbox.http;

/**
 * 文件上传返回：文件地址
 */
public class FileUpload {
    private String url;

    public String geturl() {
        return url;
    }
}

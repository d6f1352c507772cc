/*
 * Exposes a status, its description and a typed payload read-only; with no setters, only
 * reflective deserialization fills the fields.
 */
package com.example.testmapbox;

/**
 * 旧接口（MapService）的统一返回：status 为 200 表示成功。
 */
public class BaseResponse<T> {

    private int status;
    private String statusDesc;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public T getData() {
        return data;
    }
}

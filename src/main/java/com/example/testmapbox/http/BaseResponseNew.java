/*
 * Reply wrapper with no setters: code, message and payload can only be read through the getters.
 */
package com.example.testmapbox.http;

/**
 * 新接口的统一返回（getter 形式）：code 为 200 表示成功
 */
public class BaseResponseNew<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

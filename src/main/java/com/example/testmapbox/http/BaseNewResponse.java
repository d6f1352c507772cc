package com.example.testmapbox.http;

/**
 * 新接口的统一返回：code 为 200 表示成功，message 为提示信息
 */
public class BaseNewResponse<T> {
    public int code;
    public String message;
    public T data;
}

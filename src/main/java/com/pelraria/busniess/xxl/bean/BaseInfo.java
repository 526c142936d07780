/*
 * Subclasses fix T to their own data bean, so getData returns it typed, or null when data is
 * absent.
 */
package com.pelraria.busniess.xxl.bean;

/**
 * 游戏接口返回的公共结构 {code, message, data}
 */
public class BaseInfo<T> {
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

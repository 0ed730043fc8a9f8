/*
 * Generic reply wrapper pairing a return code and message with a typed payload; only the payload
 * has a setter, so code and message are read-only here.
 */
package com.gartevan.bean;

public class Response<T> {
    // 返回码
    private String returnCode;
    // 消息
    private String returnMessage;
    // 消息body
    protected T data;

    public String getCode() {
        return returnCode;
    }

    public String getMsg() {
        return returnMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

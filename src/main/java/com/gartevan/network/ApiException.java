/*
 * Unchecked exception carrying a numeric code and a message; getMessage returns its own field,
 * because the superclass is built without a message.
 */
package com.gartevan.network;

/**
 * *************************************************************
 * <p>
 * Package Name：com.gartevan.network
 * Describe: 错误异常返回
 * <p>
 *
 */

public class ApiException extends RuntimeException {

    private int code;
    private String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

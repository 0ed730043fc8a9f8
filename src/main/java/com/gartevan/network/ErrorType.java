package com.gartevan.network;

/**
 * Kinds of request failure, each with the message shown to the user.
 */
public enum ErrorType {
    HTTP_TIMEOUT("网络请求超时"),
    HTTP_UNCONNECTED("网络连接失败，请检查网络"),
    HTTP_EXCEPTION("服务器异常"),
    DATA_EXCEPTION("数据解析错误"),
    OTHER_EXCEPTION("未知错误");

    private final String message;

    ErrorType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

package com.gartevan.network;

/**
 * Both outcomes are typed T, the error as well as the result.
 */
public interface ResponseCallback<T> {
    /** http 请求结果 */
    void onSuccess(Object tag, T response);

    /** http 请求异常异常 */
    void onFailure(Object tag, T error);
}

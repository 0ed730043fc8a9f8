package com.gartevan.base;

/**
 * Envelope of the JSON replies: {"returnCode":..., "returnMessage":..., "data":...}. returnCode
 * is read as a number, so "0000" gives 0.
 */
public class BaseResponse<T> {

    private int returnCode;
    private String returnMessage;
    private T data;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public T getData() {
        return data;
    }
}

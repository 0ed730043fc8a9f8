package com.gartevan.bean;

/**
 * Share reward response (my/userShare): success when returnMessage is "服务处理成功".
 */
public class UserShareBean {

    private String returnCode;
    private String returnMessage;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}

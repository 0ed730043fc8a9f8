package com.gartevan.bean;

/**
 * WeChat Pay order sent as XML. Holds only the signature, the one member any caller sets.
 */
public class OrederSendInfo {

    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }
}

/*
 * Holds the pay order reply as Gson fills it; every field is text and is read through plain
 * getters.
 */
package com.gartevan.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Pay order response (createPay). For WeChat (payWay "1") it carries the fields of the SDK's pay
 * request; for Alipay (payWay "2") the signed order string.
 */
public class CreatePayBean {

    /**
     * Kept as text, unlike BaseResponse's numeric returnCode, so a value such as "0000" keeps its
     * leading zeros.
     */
    private String returnCode;
    private String returnMessage;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is text, not a number, so it is passed on exactly as received.
     */
    private String timestamp;
    /**
     * package is a Java keyword, so the JSON key is mapped onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;
    private String orderInfo;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}

/*
 * Carries only the status code and message of the share call, both filled from JSON by field name.
 */
package com.gartevan.bean;

/**
 * Status-only response (my/getSharingVideoAdd).
 */
public class SharingVideoAddBean {

    private String returnCode;
    private String returnMessage;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}

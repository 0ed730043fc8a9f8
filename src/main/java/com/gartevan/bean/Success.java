/*
 * Holds just the status code and message, filled from JSON by field name, for calls that return no
 * other data.
 */
package com.gartevan.bean;

/**
 * Status-only response: returnCode "0000" means success.
 */
public class Success {

    private String returnCode;
    private String returnMessage;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }
}

/*
 * Checked exception holding a server error message plus a separate error-code string in
 * mErrorCode.
 */
package com.gartevan.remote.http;

public class ApiException extends Exception {
    private String mErrorCode;

    public ApiException(String message, String errorCode) {
        super(message);
        this.mErrorCode = errorCode;
    }
}

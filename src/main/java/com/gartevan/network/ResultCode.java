/*
 * Result codes kept as strings: "401" for unauthorized, "0000" for success.
 */
package com.gartevan.network;

public interface ResultCode {
    String UNAUTHORIZED_CODE = "401";
    String SUCCESS_CODE = "0000";
}

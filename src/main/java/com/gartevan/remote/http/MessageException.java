/*
 * Checked exception that carries only a message string, passed straight to Exception.
 */
package com.gartevan.remote.http;

public class MessageException extends Exception {
    public MessageException(String mMessage) {
        super(mMessage);
    }
}

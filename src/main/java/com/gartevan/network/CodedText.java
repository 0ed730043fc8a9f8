/*
 * Mutable holder pairing an int code with a text string, exposed both as public fields and through
 * getters and setters.
 */
package com.gartevan.network;

public class CodedText {
    public int code;
    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

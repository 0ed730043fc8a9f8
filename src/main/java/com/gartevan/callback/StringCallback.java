package com.gartevan.callback;

public interface StringCallback {
    void onResult(String value);
}

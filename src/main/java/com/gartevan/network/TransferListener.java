/*
 * Callbacks marking a transfer's start, its integer progress, and its end.
 */
package com.gartevan.network;

public interface TransferListener {

    public void onStart();

    public void onProgress(int progress);

    public void onFinish();


}

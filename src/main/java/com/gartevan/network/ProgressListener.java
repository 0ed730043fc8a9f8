/*
 * Receives transfer progress as bytes written, total content length, and a completion flag.
 */
package com.gartevan.network;

public interface ProgressListener {
    void onProgress(long bytesWritten, long contentLength, boolean done);
}

/*
 * Tracks one transfer body's progress: a total length, bytes so far, bytes in the last step, an
 * interval time and a finished flag. The id is fixed at construction, and every other field is set
 * through its setter as the transfer goes on.
 */
package com.gartevan.bean;

/**
 * Progress of one upload or download body, identified by the time it was created.
 */
public class ProgressInfo {

    /**
     * Set only by the constructor and never changed afterwards.
     */
    private long id;
    private long contentLength;
    private long currentbytes;
    private long eachBytes;
    private long intervalTime;
    private boolean finish;

    public long getId() {
        return id;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setCurrentbytes(long currentbytes) {
        this.currentbytes = currentbytes;
    }

    public void setEachBytes(long eachBytes) {
        this.eachBytes = eachBytes;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public ProgressInfo(long id) {
        this.id = id;
    }
}

/*
 * Wraps an OkHttp ResponseBody so that reading it reports download progress to listeners through a
 * given Handler. source() wraps the delegate's source once in a counting ForwardingSource, and
 * every read adds to running totals. A report is sent when the interval in milliseconds has
 * passed, the stream has ended, or the count matches the content length. Each report posts one
 * Runnable per listener; it fills the shared ProgressInfo and calls onProgress. Read failures go
 * to every listener's onFailure and are rethrown.
 */
package com.gartevan.network;

import android.os.Handler;
import android.os.SystemClock;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import com.gartevan.bean.ProgressInfo;
import com.gartevan.callback2.OnProgressListener;

import java.io.IOException;
import java.util.List;

public class DownloadProgressBody extends ResponseBody {
    protected final ResponseBody responseBody;
    protected final OnProgressListener[] listeners;
    protected Handler handler;
    protected int interval;
    protected final ProgressInfo progressInfo;
    private BufferedSource bufferedSource;

    public DownloadProgressBody(Handler handler, ResponseBody responseBody, List<OnProgressListener> listeners, int interval) {
        this.responseBody = responseBody;
        // The list is copied into an array here, so listeners added to the list afterwards are
        // never notified.
        this.listeners = listeners.toArray(new OnProgressListener[listeners.size()]);
        this.handler = handler;
        this.interval = interval;
        // A single ProgressInfo, stamped with the creation time, is shared and overwritten by
        // every callback of this body.
        this.progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    public long contentLength() {
        return this.responseBody.contentLength();
    }

    public BufferedSource source() {
        // Later calls return the same buffered source, so the wrapper's counters keep accumulating
        // instead of restarting.
        if(bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // lastUpdateTime starts at 0, so on the first read the elapsed time equals the whole
            // time since boot, and that read reports at once.
            private long totalBytes = 0L;
            private long lastUpdateTime = 0L;
            private long pendingBytes = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                final long bytesRead;
                try {
                    //读取rsponse的数据偏移量，读取完毕返回-1.
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    e.printStackTrace();
                    for (OnProgressListener listener : listeners) {
                        listener.onFailure(progressInfo.getId(), e);
                    }
                    throw e;
                }

                // The content length is copied only once reading starts. If it is -1 (unknown), it
                // is stored and not fetched again, because the check is for 0.
                if (progressInfo.getContentLength() == 0) {
                    progressInfo.setContentLength(contentLength());
                }

                // A read of -1 marks the end of the stream and adds nothing to either counter.
                this.totalBytes += bytesRead != -1 ? bytesRead : 0;
                this.pendingBytes += bytesRead != -1 ? bytesRead : 0;

                if (listeners != null) {
                    long curTime = SystemClock.elapsedRealtime();
                    // With an interval of 500, reads 100 ms and 300 ms after the last report only
                    // add to pendingBytes. A read at 600 ms reports their sum. End of stream or
                    // reaching the content length reports regardless of time.
                    if (curTime - lastUpdateTime >= interval
                            || bytesRead == -1
                            || totalBytes == progressInfo.getContentLength()) {
                        // The values are copied into finals because the Runnable runs later on the
                        // handler's thread, after the counters have been reset or grown.
                        final long eachBytes = pendingBytes;
                        final long currentBytes = totalBytes;
                        final long intervalTime = curTime - lastUpdateTime;

                        for (final OnProgressListener listener : listeners) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On the end-of-stream report, eachBytes is -1. finish is true
                                    // only at end of stream with an unknown length (-1) or a full
                                    // one. For example, a length of 1000 with 1000 bytes counted
                                    // gives true.
                                    progressInfo.setEachBytes(bytesRead != -1 ? eachBytes : -1);
                                    progressInfo.setCurrentbytes(currentBytes);
                                    progressInfo.setIntervalTime(intervalTime);
                                    progressInfo.setFinish(bytesRead == -1 && (progressInfo.getContentLength() == -1 || currentBytes == progressInfo.getContentLength()));
                                    listener.onProgress(progressInfo);
                                }
                            });
                        }
                        // Resetting happens after posting, so the next report covers only bytes
                        // read from here on.
                        lastUpdateTime = curTime;
                        pendingBytes = 0;
                    }
                }
                return bytesRead;
            }


        };
    }
}

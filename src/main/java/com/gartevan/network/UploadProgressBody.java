/*
 * Upload counterpart to the download wrapper. writeTo sends the delegate's bytes through a
 * CountingSink, which updates running totals on each write. When the interval has passed or the
 * total reaches the content length, it posts one Runnable per listener through the handler to fill
 * the shared ProgressInfo and call onProgress. A write failure during writeTo goes to every
 * listener's onFailure and is rethrown.
 */
package com.gartevan.network;

import android.os.Handler;
import android.os.SystemClock;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import com.gartevan.bean.ProgressInfo;
import com.gartevan.callback2.OnProgressListener;

import java.io.IOException;
import java.util.List;

public class UploadProgressBody extends RequestBody {
    protected final RequestBody requestBody;
    protected final OnProgressListener[] listeners;
    protected Handler handler;
    protected int interval;
    protected final ProgressInfo progressInfo;
    private BufferedSink bufferedSink;

    public UploadProgressBody(Handler handler, RequestBody requestBody, List<OnProgressListener> listeners, int interval) {
        this.requestBody = requestBody;
        this.listeners = listeners.toArray(new OnProgressListener[listeners.size()]);
        this.handler = handler;
        this.interval = interval;
        this.progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    /**
     * An IOException from the delegate becomes -1, the value OkHttp treats as an unknown length.
     */
    public long contentLength() {
        try {
            return this.requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1L;
        }
    }

    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo call gets a new CountingSink, so a repeated write counts from zero. The
        // ProgressInfo content length set earlier is kept.
        bufferedSink = Okio.buffer(new CountingSink(sink));

        try {
            this.requestBody.writeTo(bufferedSink);
            // The flush pushes the last buffered bytes through CountingSink, so the final chunk is
            // counted and can trigger the finishing report.
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
            for(int i = 0; i < listeners.length; i++) {
                this.listeners[i].onFailure(this.progressInfo.getId(), e);
            }
            throw e;
        }
    }

    protected final class CountingSink extends ForwardingSink {
        private long totalBytes = 0L;
        private long lastUpdateTime = 0L;
        private long pendingBytes = 0L;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        public void write(Buffer source, long byteCount) throws IOException {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

            // The length is fetched on the first write. If it is -1, totalBytes never equals it,
            // so reports come only from the interval and finish is never set.
            if(progressInfo.getContentLength() == 0L) {
                progressInfo.setContentLength(contentLength());
            }

            this.totalBytes += byteCount;
            this.pendingBytes += byteCount;

            if(listeners != null) {
                long curTime = SystemClock.elapsedRealtime();
                // Take a length of 1000 and an interval of 200. A first write of 300 reports at
                // once, since lastUpdateTime starts at 0. A write of 300 100 ms later waits. A
                // write of 400 at 150 ms brings the total to 1000 and reports eachBytes 700,
                // currentBytes 1000.
                if(curTime - this.lastUpdateTime >= UploadProgressBody.this.interval
                        || this.totalBytes == progressInfo.getContentLength()) {
                    // The values are copied into finals because the Runnable runs later, after
                    // pendingBytes has been reset.
                    final long eachBytes = this.pendingBytes;
                    final long currentBytes = totalBytes;
                    final long intervalTime = curTime - this.lastUpdateTime;

                    for(int i = 0; i < listeners.length; i++) {
                        final OnProgressListener listener = listeners[i];
                        handler.post(new Runnable() {
                            public void run() {
                                progressInfo.setEachBytes(eachBytes);
                                progressInfo.setCurrentbytes(currentBytes);
                                progressInfo.setIntervalTime(intervalTime);
                                // Unlike downloads there is no end-of-stream signal here, so
                                // finishing depends only on matching the known length.
                                progressInfo.setFinish(currentBytes == progressInfo.getContentLength());
                                listener.onProgress(progressInfo);
                            }
                        });
                    }
                    this.lastUpdateTime = curTime;
                    this.pendingBytes = 0;
                }
            }
        }
    }
}

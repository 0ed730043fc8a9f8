/*
 * Wraps a RequestBody to report upload progress to one ProgressListener on the main thread. The
 * content type, length and bytes all come from the delegate. Writes into an in-memory Buffer pass
 * straight through. Other sinks are wrapped in a counting ForwardingSink, and each write posts a
 * ByteProgress message to a main-looper handler, which calls onProgress.
 */
package com.gartevan.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody{
    private RequestBody requestBody;
    private ProgressListener listener;
    private BufferedSink bufferedSink;
    private BufferedSink wrappedSink;
    public static final int MSG_PROGRESS = 0X01;
    private ProgressHandler handler;
    private String tag = "ProgressRequestBody";

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
        if (handler == null){
            handler = new ProgressHandler();
        }
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writing into an in-memory Buffer is not a network transfer, so it passes through
        // uncounted and reports no progress.
        if (sink instanceof Buffer){
            requestBody.writeTo(sink);
            return;
        }

        if (bufferedSink == null || wrappedSink != sink){
            // Wrapped once per sink, so a retry or redirect writes to its new sink and counts from zero.
            wrappedSink = sink;
            bufferedSink = Okio.buffer(createSink(sink));
        }
        requestBody.writeTo(bufferedSink);
        // Without the flush, the last bytes would stay in bufferedSink and be neither sent nor
        // counted.
        bufferedSink.flush();
    }

    private Sink createSink(BufferedSink sink) {
        return new ForwardingSink(sink){
            // Each wrapper keeps its own counters, so a new sink starts counting at zero.
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // This calls the enclosing body's contentLength. An unknown length of -1 is kept
                // as -1.
                if (contentLength == 0){
                    contentLength = contentLength();
                }
                // For a 20000-byte body written as 8192, 8192 and 3616 bytes, the messages carry
                // (8192, 20000), (16384, 20000) and (20000, 20000).
                bytesWritten += byteCount;
                Log.d(tag, "write: 1029=  bytesWritten: "+bytesWritten+"    ,contenglenth:"+contentLength);
                // One message goes out for every write, with no time throttling. Message.obtain
                // takes from Android's message pool.
                Message message = Message.obtain();
                message.what = MSG_PROGRESS;
                message.obj = new ByteProgress(bytesWritten,contentLength);
                handler.sendMessage(message);
            }
        };
    }

    class ProgressHandler extends Handler{
        public ProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_PROGRESS messages carry a ByteProgress, so the cast is guarded by the what
            // check.
            if (msg.what == MSG_PROGRESS){
                ByteProgress obj = (ByteProgress) msg.obj;
                if (listener!=null){
                    listener.onProgress(obj.getBytesWritten(),obj.getContentLength());
                }

            }
        }
    }

    public class ByteProgress{
        private long bytesWritten = 0;
        private long contentLength = 0;

        public ByteProgress(long bytesWritten, long contentLength) {
            this.bytesWritten = bytesWritten;
            this.contentLength = contentLength;
        }

        public long getBytesWritten() {
            return bytesWritten;
        }

        public long getContentLength() {
            return contentLength;
        }
    }

    /**
     * totalBytes is the running count written so far, not the body's size; contentLength gives the
     * size.
     */
    public interface ProgressListener{
        void onProgress(long totalBytes,long contentLength);
    }
}

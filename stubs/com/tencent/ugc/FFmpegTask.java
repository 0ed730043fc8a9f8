// Part of the stand-in for the Tencent LiteAV UGC SDK (its native engine can't load on a JVM):
// runs the ffmpeg/ffprobe programs for TXVideoEditer, TXVideoJoiner and TXVideoInfoReader.
package com.tencent.ugc;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class FFmpegTask implements Runnable {
    static final String FFMPEG = "/usr/bin/ffmpeg";
    static final String FFPROBE = "/usr/bin/ffprobe";

    interface Callback {
        void onProgress(float progress);

        void onDone(int retCode, String descMsg);
    }

    private final List<String> args;
    private final long outputMs;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Process process;
    private volatile boolean cancelled;

    /** args: the ffmpeg arguments after the program name; outputMs: the output's length, for progress. */
    FFmpegTask(List<String> args, long outputMs, Callback callback) {
        this.args = args;
        this.outputMs = outputMs;
        this.callback = callback;
    }

    void start() {
        new Thread(this, "ffmpeg-task").start();
    }

    /** Stops the run; no more callbacks are delivered. */
    void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    @Override
    public void run() {
        List<String> cmd = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin", "-y", "-v", "error", "-nostats", "-progress", "pipe:1"));
        cmd.addAll(args);
        int code;
        String desc;
        try {
            process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            if (cancelled) process.destroy();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=") && outputMs > 0) {
                    try {
                        final float p = Math.min(1f, Long.parseLong(line.substring(12)) / 1000f / outputMs);
                        post(() -> callback.onProgress(Math.max(0f, p)));
                    } catch (NumberFormatException ignored) {
                        // "N/A" before the first frame
                    }
                }
            }
            code = process.waitFor();
            desc = code == 0 ? "" : "ffmpeg failed with exit code " + code;
        } catch (IOException e) {
            code = -1;
            desc = "ffmpeg could not run: " + e.getMessage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            code = -1;
            desc = "interrupted";
        }
        final int retCode = code == 0 ? 0 : -1;
        final String descMsg = desc;
        post(() -> callback.onDone(retCode, descMsg));
    }

    private void post(Runnable r) {
        if (cancelled) return;
        mainHandler.post(() -> {
            if (!cancelled) r.run();
        });
    }

    /** Runs a program and returns what it wrote to stdout, or null when it failed. */
    static byte[] output(String... cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            p.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = p.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return p.waitFor() == 0 ? out.toByteArray() : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Milliseconds as ffmpeg seconds, e.g. 1500 gives "1.500". */
    static String sec(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }
}

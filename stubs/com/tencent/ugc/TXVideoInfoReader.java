// Stand-in for the Tencent LiteAV UGC SDK's media reader (com.tencent.ugc.TXVideoInfoReader): the
// SDK's native engine can't load on a JVM. It reads a file's real duration and frame size with the
// ffprobe program and grabs frames with ffmpeg, decoded by BitmapFactory.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class TXVideoInfoReader {
    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    /** Duration and size of a video file, or null when it holds no readable video. Blocks while ffprobe runs. */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        Probe p = probe(path);
        if (p == null || p.width <= 0) return null;
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        info.duration = p.durationMs;
        info.width = p.width;
        info.height = p.height;
        return info;
    }

    /** The frame shown at timeMs, or null when there is none. Blocks while ffmpeg runs. */
    public Bitmap getSampleImage(long timeMs, String path) {
        if (path == null) return null;
        byte[] png = FFmpegTask.output(FFmpegTask.FFMPEG, "-nostdin", "-v", "error", "-ss", FFmpegTask.sec(timeMs),
                "-i", path, "-frames:v", "1", "-f", "image2pipe", "-c:v", "png", "pipe:1");
        return png == null || png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** What ffprobe tells of a file: duration in ms (0 for a still picture), first video size, most audio channels (0: no audio). */
    static final class Probe {
        long durationMs;
        int width;
        int height;
        int channels;
    }

    static Probe probe(String path) {
        if (path == null) return null;
        byte[] out = FFmpegTask.output(FFmpegTask.FFPROBE, "-v", "error", "-show_entries",
                "format=duration,format_name:stream=codec_type,width,height,channels", "-of", "default=nw=1", path);
        if (out == null) return null;
        Probe p = new Probe();
        boolean still = false; // a still picture (image2, png_pipe, jpeg_pipe...) has no duration, whatever ffprobe gives
        for (String line : new String(out).split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String key = line.substring(0, eq);
            String value = line.substring(eq + 1).trim();
            try {
                if (key.equals("width") && p.width == 0) p.width = Integer.parseInt(value);
                else if (key.equals("height") && p.height == 0) p.height = Integer.parseInt(value);
                else if (key.equals("channels")) p.channels = Math.max(p.channels, Integer.parseInt(value));
                else if (key.equals("duration")) p.durationMs = (long) (Double.parseDouble(value) * 1000);
                else if (key.equals("format_name")) still = value.equals("image2") || value.endsWith("_pipe");
            } catch (NumberFormatException ignored) {
                // "N/A"
            }
        }
        if (still) p.durationMs = 0;
        return p;
    }
}

// Stand-in for the Tencent LiteAV UGC SDK's video editor (com.tencent.ugc.TXVideoEditer): the SDK's
// native engine can't load on a JVM. generateVideo writes the output with the ffmpeg program,
// applying the cut range and the speed ranges it was given, and reports progress and completion on
// the main thread; getThumbnail grabs real frames. A preview shows nothing but keeps time: while it
// plays it reports its position five times a second, and its end when the range played has run out.
// Filters, effects, pasters, subtitles, watermark and background music are not rendered: their
// settings are accepted and kept (filter, pasters, effects and bgmPath in public fields, for tests).
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TXVideoEditer {

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    /** Only ever cleared by the app: nothing here processes a video ahead of editing. */
    public interface TXVideoProcessListener {
    }

    /** How long each picture of a picture list is shown. */
    private static final long PICTURE_MS = 3000;
    /** How often a playing preview reports its position. */
    private static final long PREVIEW_TICK_MS = 200;
    /** Playback rate of speed levels 0 (slowest) to 4 (fastest). */
    private static final float[] SPEEDS = {0.25f, 0.5f, 1f, 2f, 4f};

    private final Context context;
    private String videoPath;
    private List<Bitmap> pictures;
    private int pictureFps;
    private long duration;
    private boolean hasAudio;
    private long cutStart;
    private long cutEnd;
    private List<TXVideoEditConstants.TXSpeed> speeds = new ArrayList<>();
    private TXVideoGenerateListener generateListener;
    private volatile TXThumbnailListener thumbnailListener;
    private volatile int thumbnailRun;
    private FFmpegTask task;

    // Accepted and kept, not rendered.
    private TXVideoEditConstants.TXPreviewParam previewParam;
    private TXVideoPreviewListener previewListener;
    private final Handler previewHandler = new Handler(Looper.getMainLooper());
    private long previewEnd, previewLeft, previewResumed;
    private final Runnable previewTick = this::previewTick;
    private TXVideoProcessListener processListener;
    private int pictureTransition;
    private int videoBitrate;
    private float videoVolume = 1f;
    public String bgmPath;
    private long bgmStart;
    private long bgmEnd;
    private long bgmAtVideoTime;
    private boolean bgmLoop;
    private float bgmVolume = 1f;
    public Bitmap filter;
    private Bitmap waterMark;
    private TXVideoEditConstants.TXRect waterMarkRect;
    private List<TXVideoEditConstants.TXSubtitle> subtitles;
    public List<TXVideoEditConstants.TXPaster> pasters;
    public List<TXVideoEditConstants.TXAnimatedPaster> animatedPasters;
    /** Effect ranges as {effect, start ms, end ms}; end is -1 while the effect runs. */
    public final List<long[]> effects = new ArrayList<>();

    public TXVideoEditer(Context context) {
        this.context = context;
    }

    /**
     * 0 when the file holds video; -100003 when it can't be read as video (a still picture, which has no
     * duration, included); -1004 when its sound has more than two channels.
     */
    public int setVideoPath(String path) {
        TXVideoInfoReader.Probe p = TXVideoInfoReader.probe(path);
        if (p == null || p.width <= 0 || p.durationMs <= 0) return -100003;
        if (p.channels > 2) return -1004;
        videoPath = path;
        pictures = null;
        duration = p.durationMs;
        hasAudio = p.channels > 0;
        return 0;
    }

    /** The source becomes the pictures, each shown PICTURE_MS, at fps frames a second; -1 when there are none. */
    public int setPictureList(List<Bitmap> list, int fps) {
        if (list == null || list.isEmpty()) return -1;
        pictures = new ArrayList<>(list);
        pictureFps = fps > 0 ? fps : 20;
        videoPath = null;
        hasAudio = false;
        duration = list.size() * PICTURE_MS;
        return 0;
    }

    /** Keeps the transition (not rendered) and returns the picture video's duration in ms. */
    public long setPictureTransition(int type) {
        pictureTransition = type;
        return duration;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        previewParam = param;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        previewListener = listener;
    }

    // Previews are not rendered: playing only keeps time, reporting the position while the range plays
    // and the end when it has run out.
    public void startPlayFromTime(long startMs, long endMs) {
        previewEnd = endMs;
        schedulePreview(endMs - startMs);
    }

    public void pausePlay() {
        previewHandler.removeCallbacks(previewTick);
        previewLeft -= SystemClock.uptimeMillis() - previewResumed;
    }

    public void resumePlay() {
        schedulePreview(previewLeft);
    }

    public void stopPlay() {
        previewHandler.removeCallbacks(previewTick);
    }

    private void schedulePreview(long ms) {
        previewHandler.removeCallbacks(previewTick);
        previewLeft = Math.max(0, ms);
        previewResumed = SystemClock.uptimeMillis();
        previewHandler.postDelayed(previewTick, Math.min(PREVIEW_TICK_MS, previewLeft));
    }

    /** Reports the position reached; the next report is due while time is left, else the end. */
    private void previewTick() {
        long left = Math.max(0, previewLeft - (SystemClock.uptimeMillis() - previewResumed));
        if (left > 0) previewHandler.postDelayed(previewTick, Math.min(PREVIEW_TICK_MS, left));
        TXVideoPreviewListener l = previewListener;
        if (l == null) return;
        l.onPreviewProgress((int) (previewEnd - left));
        if (left == 0) l.onPreviewFinished();
    }

    public void previewAtTime(long timeMs) {
    }

    public void refreshOneFrame() {
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        thumbnailListener = listener;
    }

    /** Delivers count frames spread evenly over the source, scaled to width x height, from a worker thread. */
    public void getThumbnail(final int count, final int width, final int height, boolean fast, TXThumbnailListener listener) {
        thumbnailListener = listener;
        if (count <= 0 || duration <= 0) return;
        final int run = ++thumbnailRun;
        final String path = videoPath;
        final List<Bitmap> pics = pictures;
        final long total = duration;
        new Thread(() -> {
            File dir = new File(context.getCacheDir(), "tx_thumbnails_" + run);
            if (path != null) {
                dir.mkdirs();
                FFmpegTask.output(FFmpegTask.FFMPEG, "-nostdin", "-y", "-v", "error", "-i", path, "-vf",
                        "fps=" + count + "/" + FFmpegTask.sec(total) + ",scale=" + width + ":" + height,
                        "-frames:v", String.valueOf(count), new File(dir, "%04d.png").getPath());
            }
            for (int i = 0; i < count && run == thumbnailRun; i++) {
                long timeMs = total * i / count;
                Bitmap bitmap;
                if (pics != null) {
                    Bitmap pic = pics.get((int) Math.min(timeMs / PICTURE_MS, pics.size() - 1));
                    bitmap = Bitmap.createScaledBitmap(pic, width, height, true);
                } else {
                    bitmap = BitmapFactory.decodeFile(new File(dir, String.format(Locale.US, "%04d.png", i + 1)).getPath());
                }
                TXThumbnailListener l = thumbnailListener;
                if (bitmap != null && l != null) l.onThumbnail(i, timeMs, bitmap);
            }
            deleteDir(dir);
        }, "tx-thumbnails").start();
    }

    public void setCutFromTime(long startMs, long endMs) {
        cutStart = startMs;
        cutEnd = endMs;
    }

    public void setSpeedList(List<TXVideoEditConstants.TXSpeed> list) {
        speeds = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        processListener = listener;
    }

    /**
     * Writes the cut range, at the speeds set for its parts, to outputPath as H.264/AAC MP4 on a
     * worker thread. The resolution preset is not applied: the output keeps the source's size.
     */
    public void generateVideo(int videoCompressed, String outputPath) {
        cancelTask();
        long end = cutEnd > cutStart ? cutEnd : duration;
        if (duration > 0) end = Math.min(end, duration);
        // Parts of the cut range as {start ms, end ms, speed level}.
        List<long[]> parts = new ArrayList<>();
        List<TXVideoEditConstants.TXSpeed> sorted = new ArrayList<>(speeds);
        Collections.sort(sorted, (a, b) -> Long.compare(a.startTime, b.startTime));
        long t = cutStart;
        for (TXVideoEditConstants.TXSpeed s : sorted) {
            long from = Math.max(s.startTime, t);
            long to = Math.min(s.endTime, end);
            if (to <= from) continue;
            if (from > t) parts.add(new long[]{t, from, 2});
            parts.add(new long[]{from, to, Math.max(0, Math.min(SPEEDS.length - 1, s.speedLevel))});
            t = to;
        }
        if (end > t) parts.add(new long[]{t, end, 2});

        List<String> args = new ArrayList<>();
        String source = "[0:v]";
        try {
            if (pictures != null) {
                // Pictures differ in size: the scale below fits each, so the graph must not restart.
                args.addAll(Arrays.asList("-reinit_filter", "0", "-framerate", "1000/" + PICTURE_MS,
                        "-i", writePictures() + "/%04d.png"));
                source = "[0:v]fps=" + pictureFps + ",scale=720:1280:force_original_aspect_ratio=decrease,"
                        + "pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1,";
            } else {
                args.addAll(Arrays.asList("-i", String.valueOf(videoPath)));
            }
        } catch (IOException e) {
            fail("pictures could not be written: " + e.getMessage());
            return;
        }
        if (parts.isEmpty() || (pictures == null && videoPath == null)) {
            fail("nothing to generate");
            return;
        }
        StringBuilder graph = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        long outputMs = 0;
        for (int i = 0; i < parts.size(); i++) {
            long[] part = parts.get(i);
            float speed = SPEEDS[(int) part[2]];
            String range = FFmpegTask.sec(part[0]) + ":" + FFmpegTask.sec(part[1]);
            outputMs += (long) ((part[1] - part[0]) / speed);
            graph.append(source).append("trim=").append(range).append(",setpts=(PTS-STARTPTS)/").append(speed)
                    .append("[v").append(i).append("];");
            concat.append("[v").append(i).append(']');
            if (hasAudio) {
                graph.append("[0:a]atrim=").append(range).append(",asetpts=PTS-STARTPTS");
                for (float s = speed; ; s /= 0.5f) {
                    if (s >= 0.5f) {
                        graph.append(",atempo=").append(s);
                        break;
                    }
                    graph.append(",atempo=0.5");
                }
                graph.append("[a").append(i).append("];");
                concat.append("[a").append(i).append(']');
            }
        }
        graph.append(concat).append("concat=n=").append(parts.size()).append(":v=1:a=").append(hasAudio ? 1 : 0)
                .append(hasAudio ? "[c][a];" : "[c];").append("[c]scale=trunc(iw/2)*2:trunc(ih/2)*2[v]");
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
        if (hasAudio) args.addAll(Arrays.asList("-map", "[a]", "-c:a", "aac"));
        args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", outputPath));
        File parent = new File(outputPath).getParentFile();
        if (parent != null) parent.mkdirs();
        task = new FFmpegTask(args, outputMs, new FFmpegTask.Callback() {
            @Override
            public void onProgress(float progress) {
                if (generateListener != null) generateListener.onGenerateProgress(progress);
            }

            @Override
            public void onDone(int retCode, String descMsg) {
                complete(retCode, descMsg);
            }
        });
        task.start();
    }

    public void setVideoVolume(float volume) {
        videoVolume = volume;
    }

    /** 0 when the file holds sound (or path is null, which clears it); -1 otherwise. */
    public int setBGM(String path) {
        if (path != null) {
            TXVideoInfoReader.Probe p = TXVideoInfoReader.probe(path);
            if (p == null || p.channels <= 0) return -1;
        }
        bgmPath = path;
        return 0;
    }

    public void setBGMStartTime(long startMs, long endMs) {
        bgmStart = startMs;
        bgmEnd = endMs;
    }

    public void setBGMAtVideoTime(long videoTimeMs) {
        bgmAtVideoTime = videoTimeMs;
    }

    public void setBGMLoop(boolean loop) {
        bgmLoop = loop;
    }

    public void setBGMVolume(float volume) {
        bgmVolume = volume;
    }

    public void setFilter(Bitmap lookup) {
        filter = lookup;
    }

    public void setWaterMark(Bitmap bitmap, TXVideoEditConstants.TXRect rect) {
        waterMark = bitmap;
        waterMarkRect = rect;
    }

    public void setSubtitleList(List<TXVideoEditConstants.TXSubtitle> list) {
        subtitles = list;
    }

    public void setPasterList(List<TXVideoEditConstants.TXPaster> list) {
        pasters = list;
    }

    public void setAnimatedPasterList(List<TXVideoEditConstants.TXAnimatedPaster> list) {
        animatedPasters = list;
    }

    public void startEffect(int effect, long startMs) {
        effects.add(new long[]{effect, startMs, -1});
    }

    public void stopEffect(int effect, long endMs) {
        for (int i = effects.size() - 1; i >= 0; i--) {
            long[] e = effects.get(i);
            if (e[0] == effect && e[2] < 0) {
                e[2] = endMs;
                return;
            }
        }
    }

    public void deleteLastEffect() {
        if (!effects.isEmpty()) effects.remove(effects.size() - 1);
    }

    public void deleteAllEffect() {
        effects.clear();
    }

    /** Stops a running generation (no more callbacks) and any thumbnail delivery. */
    public void cancel() {
        thumbnailRun++;
        cancelTask();
    }

    public void release() {
        cancel();
        stopPlay();
        generateListener = null;
        thumbnailListener = null;
        previewListener = null;
        processListener = null;
        pictures = null;
    }

    private void cancelTask() {
        if (task != null) task.cancel();
        task = null;
    }

    private void complete(int retCode, String descMsg) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        if (generateListener != null) generateListener.onGenerateComplete(result);
    }

    private void fail(final String descMsg) {
        new Handler(Looper.getMainLooper()).post(() -> complete(-1, descMsg));
    }

    /** Writes the pictures as 0001.png, 0002.png, ... and returns their folder. */
    private String writePictures() throws IOException {
        File dir = new File(context.getCacheDir(), "tx_pictures");
        deleteDir(dir);
        if (!dir.mkdirs()) throw new IOException("can't create " + dir);
        for (int i = 0; i < pictures.size(); i++) {
            try (OutputStream out = new FileOutputStream(new File(dir, String.format(Locale.US, "%04d.png", i + 1)))) {
                pictures.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir.getPath();
    }

    static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.delete();
    }
}

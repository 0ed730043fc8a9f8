// Stand-in for the Tencent LiteAV UGC SDK's video joiner (com.tencent.ugc.TXVideoJoiner): the SDK's
// native engine can't load on a JVM. joinVideo joins the clips one after another into the output
// with the ffmpeg program (each fitted into the first clip's frame size) and reports progress and
// completion on the main thread. The preview is not rendered.
package com.tencent.ugc;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TXVideoJoiner {

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    public interface TXVideoJoinerListener {
        void onJoinProgress(float progress);

        void onJoinComplete(TXVideoEditConstants.TXJoinerResult result);
    }

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private final List<TXVideoInfoReader.Probe> probes = new ArrayList<>();
    private TXVideoJoinerListener joinerListener;
    private FFmpegTask task;

    // Accepted and kept, not rendered.
    private TXVideoPreviewListener previewListener;
    private TXVideoEditConstants.TXPreviewParam previewParam;

    public TXVideoJoiner(Context context) {
        this.context = context;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        previewListener = listener;
    }

    public void setVideoJoinerListener(TXVideoJoinerListener listener) {
        joinerListener = listener;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        previewParam = param;
    }

    /** 0 when every clip holds video; -1001 when one can't be read as video; -1004 when one's sound has more than two channels. */
    public int setVideoPathList(List<String> list) {
        List<TXVideoInfoReader.Probe> found = new ArrayList<>();
        for (String path : list) {
            TXVideoInfoReader.Probe p = TXVideoInfoReader.probe(path);
            if (p == null || p.width <= 0) return -1001;
            if (p.channels > 2) return -1004;
            found.add(p);
        }
        paths.clear();
        paths.addAll(list);
        probes.clear();
        probes.addAll(found);
        return 0;
    }

    /** Joins the clips into outputPath (H.264/AAC MP4) on a worker thread; the resolution preset is not applied. */
    public void joinVideo(int videoCompressed, String outputPath) {
        cancel();
        List<String> args = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        boolean audio = !probes.isEmpty();
        for (TXVideoInfoReader.Probe p : probes) audio &= p.channels > 0;
        int width = probes.isEmpty() ? 0 : probes.get(0).width / 2 * 2;
        int height = probes.isEmpty() ? 0 : probes.get(0).height / 2 * 2;
        long outputMs = 0;
        for (int i = 0; i < paths.size(); i++) {
            args.addAll(Arrays.asList("-i", paths.get(i)));
            outputMs += probes.get(i).durationMs;
            graph.append('[').append(i).append(":v]scale=").append(width).append(':').append(height)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(width).append(':').append(height)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30[v").append(i).append("];");
            concat.append("[v").append(i).append(']');
            if (audio) {
                graph.append('[').append(i).append(":a]aformat=sample_rates=44100:channel_layouts=stereo[a")
                        .append(i).append("];");
                concat.append("[a").append(i).append(']');
            }
        }
        graph.append(concat).append("concat=n=").append(paths.size()).append(":v=1:a=").append(audio ? 1 : 0)
                .append(audio ? "[v][a]" : "[v]");
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
        if (audio) args.addAll(Arrays.asList("-map", "[a]", "-c:a", "aac"));
        args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", outputPath));
        File parent = new File(outputPath).getParentFile();
        if (parent != null) parent.mkdirs();
        final boolean empty = paths.isEmpty();
        task = new FFmpegTask(args, outputMs, new FFmpegTask.Callback() {
            @Override
            public void onProgress(float progress) {
                if (joinerListener != null) joinerListener.onJoinProgress(progress);
            }

            @Override
            public void onDone(int retCode, String descMsg) {
                TXVideoEditConstants.TXJoinerResult result = new TXVideoEditConstants.TXJoinerResult();
                result.retCode = empty ? -1 : retCode;
                result.descMsg = empty ? "no clips to join" : descMsg;
                if (joinerListener != null) joinerListener.onJoinComplete(result);
            }
        });
        task.start();
    }

    /** Stops a running join; no more callbacks are delivered. */
    public void cancel() {
        if (task != null) task.cancel();
        task = null;
    }
}

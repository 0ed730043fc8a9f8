// Stand-in for the app's native ffmpeg wrapper (a JNI library that can't load on a JVM).
// run(..) hands the same command line on to the ffmpeg program (Debian's /usr/bin/ffmpeg)
// and returns its exit code, 0 on success.
package ffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final String PROGRAM = "/usr/bin/ffmpeg";
    private static final FFmpeg INSTANCE = new FFmpeg();

    public static FFmpeg getInstance() {
        return INSTANCE;
    }

    /** Runs one command line, given with or without a leading "ffmpeg", and waits for it. */
    public int run(String[] cmd) {
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        if (!args.isEmpty() && args.get(0).equals("ffmpeg")) {
            args.remove(0);
        }
        // No console here: ffmpeg must not wait for keys on stdin.
        args.add(0, "-nostdin");
        args.add(0, PROGRAM);
        try {
            Process process = new ProcessBuilder(args).inheritIO()
                    .redirectInput(ProcessBuilder.Redirect.PIPE).start();
            process.getOutputStream().close();
            return process.waitFor();
        } catch (java.io.IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}

/*
 * Media files of the backend stand-in (part of BackendServer, which stands in for the app's
 * backend): the catalogue's covers, previews, clips, songs and template packages are made here at
 * start, and uploads are stored here, all under the server's temp dir and served from /files/.
 * Pictures are plain solid shapes drawn with javax.imageio. The clip (mp4) and song (mp3) are made
 * once per JVM with /usr/bin/ffmpeg; without ffmpeg the bytes of a small PNG stand in for them.
 * A template package is the zip the app unzips: a folder named like the zip holding config.json
 * (name, count, period, width, height, keyframe, frameArray[{picture}]) and frames 0001.png, ...
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    static final int FRAMES = 3;
    private static final Map<String, byte[]> CLIPS = new HashMap<>();

    final Path root;

    Media(Path root) {
        this.root = root;
    }

    /** Stores bytes at rel (a path under /files/) and returns rel. */
    String save(String rel, byte[] data) {
        try {
            Path p = root.resolve(rel);
            Files.createDirectories(p.getParent());
            Files.write(p, data);
            return rel;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    byte[] read(String rel) {
        try {
            return Files.readAllBytes(root.resolve(rel));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    long size(String rel) {
        return rel.isEmpty() ? 0 : root.resolve(rel).toFile().length();
    }

    String png(String rel, Color c, int w, int h) {
        return save(rel, image(c, w, h, "png"));
    }

    String gif(String rel, Color c) {
        return save(rel, image(c, 96, 96, "gif"));
    }

    String text(String rel, String content) {
        return save(rel, content.getBytes(StandardCharsets.UTF_8));
    }

    String mp4(String rel) {
        return save(rel, clip("mp4", "-f lavfi -i testsrc=size=160x120:rate=10:duration=1 -f lavfi -i sine=frequency=440:duration=1 -pix_fmt yuv420p -shortest"));
    }

    String mp3(String rel) {
        return save(rel, clip("mp3", "-f lavfi -i sine=frequency=660:duration=1"));
    }

    /** A template package: rel ends in NAME.zip and holds NAME/config.json and NAME/0001.png... */
    String zip(String rel, Color c) {
        String name = rel.substring(rel.lastIndexOf('/') + 1).replace(".zip", "");
        JsonObject config = new JsonObject();
        config.addProperty("name", name);
        config.addProperty("count", FRAMES);
        config.addProperty("period", 200);
        config.addProperty("width", 64);
        config.addProperty("height", 64);
        config.addProperty("keyframe", 1);
        JsonArray frames = new JsonArray();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buf)) {
            zip.putNextEntry(new ZipEntry(name + "/"));
            for (int i = 1; i <= FRAMES; i++) {
                String picture = String.format("%04d", i);
                JsonObject frame = new JsonObject();
                frame.addProperty("picture", picture);
                frames.add(frame);
                zip.putNextEntry(new ZipEntry(name + "/" + picture + ".png"));
                zip.write(image(shade(c, i), 64, 64, "png"));
            }
            config.add("frameArray", frames);
            zip.putNextEntry(new ZipEntry(name + "/config.json"));
            zip.write(config.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return save(rel, buf.toByteArray());
    }

    static Color color(String hex) {
        return Color.decode(hex);
    }

    /** A colour of its own for each id, for pictures made for uploads and users. */
    static Color color(int id) {
        return Color.getHSBColor((id * 0.137f) % 1f, 0.55f, 0.85f);
    }

    private static Color shade(Color c, int step) {
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        return Color.getHSBColor(hsb[0], hsb[1], Math.max(0.3f, hsb[2] - 0.15f * (step - 1)));
    }

    /** A solid disc of the colour on a light ground. */
    static byte[] image(Color c, int w, int h, String format) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, w, h);
        g.setColor(c);
        int d = Math.min(w, h) * 3 / 4;
        g.fillOval((w - d) / 2, (h - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Runs ffmpeg once per kind and JVM; without it (or if it fails) a small PNG's bytes stand in. */
    private static synchronized byte[] clip(String ext, String args) {
        return CLIPS.computeIfAbsent(ext, k -> {
            try {
                if (new File("/usr/bin/ffmpeg").canExecute()) {
                    Path out = Files.createTempFile("backend-clip", "." + ext);
                    String cmd = "/usr/bin/ffmpeg -v error -y " + args + " " + out;
                    Process p = new ProcessBuilder(cmd.split(" ")).redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    boolean done = p.waitFor(60, TimeUnit.SECONDS);
                    byte[] data = done && p.exitValue() == 0 ? Files.readAllBytes(out) : new byte[0];
                    Files.deleteIfExists(out);
                    if (data.length > 0) {
                        return data;
                    }
                }
            } catch (IOException | InterruptedException e) {
                System.out.println("[backend] ffmpeg failed: " + e);
            }
            return image(Color.GRAY, 16, 16, "png");
        });
    }

    /** Whole seconds of an mp4/mov (from its mvhd box), 0 when the bytes are not one. */
    static int seconds(byte[] b) {
        for (int i = 4; i + 32 < b.length; i++) {
            if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                boolean v1 = b[i + 4] == 1;
                long scale = num(b, i + (v1 ? 24 : 16), 4);
                long duration = num(b, i + (v1 ? 28 : 20), v1 ? 8 : 4);
                return scale > 0 ? (int) Math.round((double) duration / scale) : 0;
            }
        }
        return 0;
    }

    private static long num(byte[] b, int at, int len) {
        long v = 0;
        for (int i = 0; i < len; i++) {
            v = (v << 8) | (b[at + i] & 0xff);
        }
        return v;
    }
}

// Stand-in for the video SDK demo's GIF writer: encodes bitmaps as a looping animated GIF89a (332 colour palette, LZW).
package com.tencent.liteav.demo.ugccommon;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifUtil {

    /** Writes each bitmap, scaled to width x height, as one frame shown delayMs; returns path. */
    public static String createGifByBitmaps(String path, List<Bitmap> bitmaps, int delayMs, int width, int height) throws IOException {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
            out.write("GIF89a".getBytes("US-ASCII"));
            short16(out, width);
            short16(out, height);
            out.write(new byte[]{(byte) 0xF7, 0, 0}); // global table of 256 colours
            for (int i = 0; i < 256; i++) {
                out.write((i >> 5 & 7) * 255 / 7);
                out.write((i >> 2 & 7) * 255 / 7);
                out.write((i & 3) * 255 / 3);
            }
            out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{3, 1, 0, 0, 0}); // loop for ever
            int[] pixels = new int[width * height];
            byte[] indexes = new byte[width * height];
            for (Bitmap bitmap : bitmaps) {
                if (bitmap == null) continue;
                Bitmap frame = Bitmap.createScaledBitmap(bitmap, width, height, true);
                frame.getPixels(pixels, 0, width, 0, 0, width, height);
                for (int i = 0; i < pixels.length; i++) {
                    int p = pixels[i];
                    indexes[i] = (byte) ((p >> 21 & 7) << 5 | (p >> 13 & 7) << 2 | (p >> 6 & 3));
                }
                out.write(new byte[]{0x21, (byte) 0xF9, 4, 4});
                short16(out, delayMs / 10);
                out.write(new byte[]{0, 0, 0x2C});
                short16(out, 0);
                short16(out, 0);
                short16(out, width);
                short16(out, height);
                out.write(0);
                writeLzw(out, indexes);
            }
            out.write(0x3B);
        }
        return path;
    }

    private static void short16(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }

    private static void writeLzw(OutputStream out, byte[] data) throws IOException {
        final int clear = 256, end = 257;
        out.write(8);
        BitSink sink = new BitSink();
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9, next = 258;
        sink.write(clear, codeSize);
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xFF;
            Integer code = table.get(prefix << 8 | c);
            if (code != null) {
                prefix = code;
                continue;
            }
            sink.write(prefix, codeSize);
            if (next < 4096) {
                table.put(prefix << 8 | c, next);
                if (next == 1 << codeSize && codeSize < 12) codeSize++;
                next++;
            } else {
                sink.write(clear, codeSize);
                table.clear();
                codeSize = 9;
                next = 258;
            }
            prefix = c;
        }
        sink.write(prefix, codeSize);
        sink.write(end, codeSize);
        byte[] bytes = sink.finish();
        for (int off = 0; off < bytes.length; off += 255) {
            int n = Math.min(255, bytes.length - off);
            out.write(n);
            out.write(bytes, off, n);
        }
        out.write(0);
    }

    /** Packs codes least significant bit first. */
    private static class BitSink {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int buffer, count;

        void write(int code, int size) {
            buffer |= code << count;
            count += size;
            while (count >= 8) {
                bytes.write(buffer & 0xFF);
                buffer >>>= 8;
                count -= 8;
            }
        }

        byte[] finish() {
            if (count > 0) bytes.write(buffer & 0xFF);
            return bytes.toByteArray();
        }
    }
}

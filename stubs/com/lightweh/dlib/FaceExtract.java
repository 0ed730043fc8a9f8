// Plain stand-in for the dlib face-landmark module (com.lightweh.dlib.FaceExtract): the native dlib
// library and its 68-point landmark model can't be had, so no real detection is done. A picture with
// no detail (one flat colour, as a blank picture) holds no face and gives no points; any other gets
// the 68 points of one neutral frontal face laid over it, in proportion to its size.
package com.lightweh.dlib;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FaceExtract {
    /**
     * A neutral frontal face as x, y pairs in a 1000 x 1000 box, in the usual 68-point order: jaw
     * 0-16, brows 17-26, nose 27-35, eyes 36-47, outer lips 48-59, inner lips 60-67.
     */
    private static final int[] FACE = {
            0, 250, 10, 396, 38, 537, 84, 667, 146, 780, 222, 874, 309, 943, 402, 986, 500, 1000, 598, 986, 691,
            943, 778, 874, 854, 780, 916, 667, 962, 537, 990, 396, 1000, 250, 100, 170, 170, 120, 250, 100, 330,
            110, 420, 140, 580, 140, 670, 110, 750, 100, 830, 120, 900, 170, 500, 250, 500, 350, 500, 450, 500,
            550, 400, 600, 450, 620, 500, 630, 550, 620, 600, 600, 220, 270, 270, 240, 330, 240, 380, 270, 330,
            300, 270, 300, 620, 270, 670, 240, 730, 240, 780, 270, 730, 300, 670, 300, 350, 780, 400, 740, 460,
            720, 500, 730, 540, 720, 600, 740, 650, 780, 600, 830, 550, 850, 500, 860, 450, 850, 400, 830, 370,
            780, 450, 760, 500, 765, 550, 760, 630, 780, 550, 800, 500, 805, 450, 800};

    /** The 68 points with the face box spanning the middle 60% of the width and 80% of the height. */
    public List<FacePoint> detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        List<FacePoint> points = new ArrayList<>(FACE.length / 2);
        if (isFlat(bitmap)) {
            return points;
        }
        for (int i = 0; i < FACE.length; i += 2) {
            int x = Math.round(width * (0.2f + 0.6f * FACE[i] / 1000f));
            int y = Math.round(height * (0.1f + 0.8f * FACE[i + 1] / 1000f));
            points.add(new FacePoint(Math.min(x, width - 1), Math.min(y, height - 1)));
        }
        return points;
    }

    /** True when every channel of every pixel stays within a few steps of the first pixel's. */
    private static boolean isFlat(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            for (int shift = 0; shift < 24; shift += 8) {
                if (Math.abs((pixel >> shift & 0xff) - (pixels[0] >> shift & 0xff)) > 8) {
                    return false;
                }
            }
        }
        return true;
    }
}

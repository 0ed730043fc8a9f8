// Stand-in for the dlib face-landmark module's point (com.lightweh.dlib.FacePoint): the native dlib
// library and its landmark model can't be had. A pixel position in the detected image.
package com.lightweh.dlib;

public class FacePoint {
    private final int x;
    private final int y;

    public FacePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

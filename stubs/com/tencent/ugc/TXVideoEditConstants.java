// Stand-in for the Tencent LiteAV UGC SDK's value types (com.tencent.ugc.TXVideoEditConstants):
// the SDK's native engine can't load on a JVM. Plain holders with the fields the app uses.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class TXVideoEditConstants {

    /** A video file's duration in ms and frame size in pixels. */
    public static final class TXVideoInfo {
        public long duration;
        public int width;
        public int height;
    }

    /** retCode 0 is success; descMsg says why otherwise. */
    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static final class TXJoinerResult {
        public int retCode;
        public String descMsg;
    }

    public static final class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    /** Position and width as fractions of the frame. */
    public static final class TXRect {
        public float x;
        public float y;
        public float width;
    }

    /** A range of the source video (ms) played at speedLevel 0 (slowest) to 4 (fastest); 2 is normal. */
    public static final class TXSpeed {
        public long startTime;
        public long endTime;
        public int speedLevel;
    }

    public static final class TXPaster {
        public Bitmap pasterImage;
        public TXRect frame;
        public long startTime;
        public long endTime;
    }

    public static final class TXAnimatedPaster {
        public String animatedPasterPathFolder;
        public TXRect frame;
        public long startTime;
        public long endTime;
        public float rotation;
    }

    public static final class TXSubtitle {
        public Bitmap titleImage;
        public TXRect frame;
        public long startTime;
        public long endTime;
    }
}

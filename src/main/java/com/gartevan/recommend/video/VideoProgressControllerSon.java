/*
 * Subclass of VideoProgressController that only passes the maximum duration to the parent
 * constructor and adds nothing else.
 */
package com.gartevan.recommend.video;

import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;

public class VideoProgressControllerSon extends VideoProgressController {

    /**
     * maxDuration is handed straight to the superclass without any check or conversion.
     */
    public VideoProgressControllerSon(long maxDuration) {
        super(maxDuration);
    }
}

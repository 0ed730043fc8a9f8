// Stand-in for the video SDK demo's animated sticker description, as read from a sticker folder's config.json.
package com.tencent.liteav.demo.videoediter.paster;

import java.util.ArrayList;
import java.util.List;

public class AnimatedPasterConfig {

    /** One frame: the picture file name, without ".png". */
    public static class PasterPicture {
        public String pictureName;
    }

    public String name;
    public int count;
    /** Length of one run of the animation, in ms. */
    public int period;
    public int width;
    public int height;
    /** 1-based number of the frame that stands for the sticker. */
    public int keyframe;
    public List<PasterPicture> frameArray = new ArrayList<>();
}

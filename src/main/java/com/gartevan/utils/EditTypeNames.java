package com.gartevan.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Display names of the class ids that works and materials carry, matching the tab titles.
 */
public class EditTypeNames {

    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("recommend", "推荐");
        NAMES.put("element", "元素");
        NAMES.put("background", "背景");
        NAMES.put("scence", "转场");
        NAMES.put("script", "剧本");
        NAMES.put("sticker", "贴图");
        NAMES.put("music", "音乐");
        NAMES.put("faceswap", "换脸");
        NAMES.put("composite", "合成");
        NAMES.put("filer", "滤镜");
    }

    /**
     * An id without a name is returned as it is; null gives "".
     */
    public static String getEditTypeName(String classId) {
        if (classId == null) {
            return "";
        }
        String name = NAMES.get(classId);
        return name != null ? name : classId;
    }
}

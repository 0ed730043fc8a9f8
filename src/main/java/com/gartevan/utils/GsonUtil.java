package com.gartevan.utils;

import com.google.gson.Gson;

/**
 * JSON conversion with one shared Gson.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson2(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson2(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}

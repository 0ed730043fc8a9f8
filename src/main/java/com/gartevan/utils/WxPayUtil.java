/*
 * Billing stand-in: signs a WeChat Pay order the way the pay API expects (MD5 of the sorted
 * non-empty fields), but the app holds no merchant key, so no "&key=" part is appended and the
 * pay server refuses the order: nothing gets paid.
 */
package com.gartevan.utils;

import com.gartevan.bean.OrederSendInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class WxPayUtil {

    /**
     * MD5 (lower-case hex) of "a=1&b=2..." built from the order's fields in name order, leaving
     * out empty ones and sign itself.
     */
    public static String signOrderInfo(OrederSendInfo order) {
        Map<String, String> params = new TreeMap<>();
        for (Field field : order.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || "sign".equals(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(order);
                if (value != null && !value.toString().isEmpty()) {
                    params.put(field.getName(), value.toString());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

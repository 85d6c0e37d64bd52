package com.ralrorex.hiyin.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a JSON object into a mutable map.
 */
public class JsonMapUtils {

    /**
     * source is JSON text or any object Gson can write (a map, a bean). Whole numbers come back
     * as Integer (Long when out of int range), so a map of nickname to user id can be searched
     * with containsValue(int).
     */
    public static Map<String, Object> getMap(Object source) {
        Gson gson = new Gson();
        String json = source instanceof String ? (String) source : gson.toJson(source);
        Map<String, Object> parsed = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> map = new HashMap<>();
        if (parsed == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : parsed.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Double) {
                double d = (Double) value;
                if (d == Math.rint(d)) {
                    if (d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                        value = (int) d;
                    } else {
                        value = (long) d;
                    }
                }
            }
            map.put(entry.getKey(), value);
        }
        return map;
    }
}

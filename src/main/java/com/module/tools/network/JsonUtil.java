package com.module.tools.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson helpers. Parsing never throws: text that does not fit gives null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T getBean(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T getBean(String json, Type typeOfT) {
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Always a HashMap (callers cast to it and add to it): empty when json is empty or not an
     * object.
     */
    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = getBean(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map != null ? map : new HashMap<String, Object>();
    }
}

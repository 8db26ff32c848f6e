/*
 * Holds one shared Gson for JSON parsing. create installs a Gson from a builder the caller
 * supplies; otherwise the first getGsonInstance call builds a default that formats dates as
 * yyyy-MM-dd.
 */
package com.business.core.libs.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {

    private static Gson gson;

    static void create(final GsonBuilder gsonBuilder) {
        gson = gsonBuilder.create();
    }

    public static Gson getGsonInstance() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd")
                    .create();
        }
        return gson;
    }

    public static <T> T jsonToType(String json, Class<T> clz) {
        return getGsonInstance().fromJson(json, clz);
    }

    /**
     * Returns null instead of throwing when parsing fails.
     */
    public static <T> T safeJsonToType(String json, Class<T> clz) {
        try {
            return getGsonInstance().fromJson(json, clz);
        } catch (Exception e) {
            return null;
        }
    }


}

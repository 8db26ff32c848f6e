/*
 * Static helpers over MMKV: three stores opened by fixed IDs, with every typed get, put, delete
 * and reset helper working on the common store only. MMKV.initialize must have run first, as
 * CyApplication.onCreate does.
 */
package com.business.core;

import com.tencent.mmkv.MMKV;

public class DataStore {
    public static final String IS_FIRST_QUESTION = "first_question";

    private static final String KEY_COMMON_JK = "key_common_jk";
    private static final String KEY_DB_JK = "key_db_jk";
    private static final String KEY_APP_JK = "key_app_jk";
    public static final String KEY_NEED_LOCATION = "is_need_location";

    public static MMKV getCommonKV() {
        return MMKV.mmkvWithID(KEY_COMMON_JK);
    }

    public static MMKV getDbKV() {
        return MMKV.mmkvWithID(KEY_DB_JK);
    }

    public static MMKV getAppKV() {
        return MMKV.mmkvWithID(KEY_APP_JK);
    }

    /**
     * Empty, so unlike reset it removes nothing.
     */
    public static void clear() {
    }


    public static boolean putString(String key, String value) {
        MMKV kv = getCommonKV();
        return kv.encode(key, value);
    }


    /**
     * Stores any boolean under the given key despite the parameter name.
     */
    public static boolean addBoolean(String key, boolean isLogin) {
        MMKV kv = getCommonKV();
        return kv.encode(key, isLogin);
    }
    public static boolean addInt(String key, int value) {
        MMKV kv = getCommonKV();
        return kv.encode(key, value);
    }

    public static String getString(String key, String def) {
        MMKV kv = getCommonKV();
        return kv.getString(key, def);
    }

    public static int getInt(String key, int def) {
        return getCommonKV().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        MMKV kv = getCommonKV();
        return kv.getBoolean(key, def);
    }

    public static void deleteValue(String key) {
        MMKV kv = getCommonKV();
        kv.remove(key);
    }

    /**
     * Wipes only the common store; the db and app stores keep their data.
     */
    public static void reset() {
        getCommonKV().clearAll();
    }


    public static long getLong(String key, long def) {
        MMKV kv = getCommonKV();
        return kv.getLong(key, def);
    }

    /**
     * Uses putLong instead of encode, so no success flag is returned to the caller.
     */
    public static void putLong(String key, long value) {
        MMKV kv = getCommonKV();
        kv.putLong(key, value);
    }
}

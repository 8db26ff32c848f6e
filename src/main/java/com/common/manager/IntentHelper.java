/*
 * Process-wide store that lets one screen put an object under a string key and another screen
 * fetch it later; the single instance is created lazily in getInstance, and entries stay until
 * removed by key or cleared.
 */
package com.common.manager;

import java.util.HashMap;

public class IntentHelper {
    private static IntentHelper mInstance;

    private final HashMap<String, Object> intentHashMap = new HashMap<>();

    private IntentHelper() {

    }

    public synchronized static IntentHelper getInstance() {
        if (null == mInstance) {
            mInstance = new IntentHelper();
        }
        return mInstance;
    }

    public void setIntentData(String key, Object value) {
        intentHashMap.put(key, value);
    }

    public Object getIntentData(String key) {
        return intentHashMap.get(key);
    }

    public void removeIntentData(String key) {
        intentHashMap.remove(key);
    }

    public void clearIntentData() {
        intentHashMap.clear();
    }
}

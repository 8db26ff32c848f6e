package com.business.core.libs.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remote config values (key → string). The values are kept in the "cy_online_params" prefs
 * file as one JSON object; {@link #loadConfigParam} reads them into memory and
 * {@link #updateConfigParams} replaces them when fresh ones arrive. A missing key reads as "".
 */
public class CyOnlineParams {

    private static final String PREFS_FILE = "cy_online_params";
    private static final String KEY_PARAMS = "params";

    /**
     * Called on the main thread with the JSON text of the loaded params ("{}" when none).
     */
    public interface OnConfigLoadListener {
        void onLoaded(String params);
    }

    private static volatile CyOnlineParams sInstance;

    private final Map<String, String> mParams = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static CyOnlineParams getInstance() {
        if (sInstance == null) {
            synchronized (CyOnlineParams.class) {
                if (sInstance == null) {
                    sInstance = new CyOnlineParams();
                }
            }
        }
        return sInstance;
    }

    private CyOnlineParams() {
    }

    /**
     * Reads the stored params off the main thread, then calls listener (may be null).
     */
    public void loadConfigParam(Context context, final OnConfigLoadListener listener) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = app.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                final String json = prefs.getString(KEY_PARAMS, "{}");
                fill(json);
                if (listener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoaded(json);
                        }
                    });
                }
            }
        }, "online-params").start();
    }

    /**
     * Replaces the params with json (an object of key → value) and stores it.
     */
    public void updateConfigParams(Context context, String json) {
        if (fill(json)) {
            context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                    .edit().putString(KEY_PARAMS, json).apply();
        }
    }

    private boolean fill(String json) {
        try {
            JSONObject object = new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
            Map<String, String> values = new ConcurrentHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.optString(key, ""));
            }
            mParams.clear();
            mParams.putAll(values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getConfigParam(String key) {
        if (key == null) {
            return "";
        }
        String value = mParams.get(key);
        return value == null ? "" : value;
    }

    /**
     * The value as a long; 0 when absent or not a number.
     */
    public long getConfigParamLong(String key) {
        try {
            return Long.parseLong(getConfigParam(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

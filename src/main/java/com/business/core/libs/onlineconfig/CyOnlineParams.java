package com.business.core.libs.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.business.core.libs.net.CyData;
import com.google.gson.JsonObject;
import com.velvotec.club.api.CyApi;
import com.velvotec.club.api.common.ApiResult;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Response;

/**
 * Remote config values (key → string). The values are kept in the "cy_online_params" prefs
 * file as one JSON object; {@link #loadConfigParam} reads them into memory, asks the server for
 * fresh ones (CyApi app/config/params) and {@link #updateConfigParams} replaces them when they
 * arrive. A missing key reads as "".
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
     * Off the main thread: reads the stored params, then the server's (kept when they arrive,
     * else the stored ones stay), then calls listener (may be null) with the params in force.
     */
    public void loadConfigParam(Context context, final OnConfigLoadListener listener) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = app.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                fill(prefs.getString(KEY_PARAMS, "{}"));
                String fresh = fetch();
                if (fresh != null) {
                    updateConfigParams(app, fresh);
                }
                final String json = prefs.getString(KEY_PARAMS, "{}");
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

    /**
     * The server's params as JSON text, or null when the call fails.
     */
    private static String fetch() {
        try {
            Response<ApiResult<JsonObject>> response = CyData.create(CyApi.class).getOnlineParams().execute();
            ApiResult<JsonObject> body = response.body();
            return response.isSuccessful() && body != null && body.isSuccess() && body.getData() != null
                    ? body.getData().toString() : null;
        } catch (Exception e) {
            return null;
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
            mParams.putAll(values);
            mParams.keySet().retainAll(values.keySet());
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

/*
 * Gives the process one device UUID that stays the same across launches. The first getIns call
 * builds the singleton, whose constructor reuses a UUID stored in private prefs or else derives
 * one from ANDROID_ID, or picks a random one, and saves it. Later calls return that same instance
 * without reading prefs again.
 */
package com.business.core.libs.clutils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Process-wide device UUID, kept in the "device_id" prefs file once made. Built from ANDROID_ID
 * when that is usable, random otherwise.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * A device reporting this ANDROID_ID gets a random UUID instead of a name-based one.
     */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private static volatile DeviceUuidFactory sInstance;
    private final UUID uuid;

    /**
     * Double-checked locking on the volatile field lets only one thread run the constructor; a
     * context passed on later calls is ignored.
     */
    public static DeviceUuidFactory getIns(Context context) {
        if (sInstance == null) {
            synchronized (DeviceUuidFactory.class) {
                if (sInstance == null) {
                    sInstance = new DeviceUuidFactory(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @SuppressLint("HardwareIds")
    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String stored = prefs.getString(PREFS_DEVICE_ID, null);
        UUID value = null;
        if (stored != null) {
            try {
                // A stored value that is not a valid UUID is dropped and replaced, as if nothing
                // was stored.
                value = UUID.fromString(stored);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (value == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
                // Name-based, so the same ANDROID_ID always yields the same UUID even after the
                // prefs are cleared; the random branch does not.
                value = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            } else {
                value = UUID.randomUUID();
            }
            prefs.edit().putString(PREFS_DEVICE_ID, value.toString()).apply();
        }
        uuid = value;
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}

/*
 * Stands in for Tencent MMKV (com.tencent:mmkv). The served AAR stores its data through a native Android
 * library that a JVM host cannot load, so this keeps each MMKV store in a SharedPreferences file of the
 * same id, with the members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context sContext;

    private final SharedPreferences mPrefs;

    private MMKV(String id) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        mPrefs = sContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return new MMKV(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(mmapID);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        // The mode argument, which chooses single- or multi-process access in MMKV, is ignored
        // here. Each id maps to the same private SharedPreferences file whatever mode is passed.
        return new MMKV(mmapID);
    }

    public boolean encode(String key, boolean value) {
        return mPrefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPrefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return mPrefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return mPrefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public void clearAll() {
        mPrefs.edit().clear().commit();
    }

    /**
     * Here getAll() returns the file's entries, unlike MMKV, whose getAll() throws
     * UnsupportedOperationException and points callers to allKeys().
     */
    @Override public Map<String, ?> getAll() { return mPrefs.getAll(); }
    @Override public String getString(String key, String defValue) { return mPrefs.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return mPrefs.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return mPrefs.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return mPrefs.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return mPrefs.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return mPrefs.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return mPrefs.contains(key); }
    @Override public Editor edit() { return this; }
    /**
     * Listeners are registered on the SharedPreferences file here, so they are told of changes. In
     * MMKV, registering or unregistering a listener throws UnsupportedOperationException.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { mPrefs.registerOnSharedPreferenceChangeListener(listener); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { mPrefs.unregisterOnSharedPreferenceChangeListener(listener); }

    // Like MMKV, every write is stored at once; commit() and apply() have nothing left to do.
    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { mPrefs.edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { mPrefs.edit().remove(key).commit(); return this; }
    @Override public Editor clear() { mPrefs.edit().clear().commit(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}

package com.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.business.app.CyApplication;

/**
 * Holds the app's three preference stores: user (login token and uid), common (app-wide flags)
 * and base (small settings). Each store is created on first use from the application context.
 */
public class PreferencesFactory {

    private static UserPreferences sUserPref;
    private static CommonPreferences sCommonPref;
    private static BasePreferences sBasePref;

    public static synchronized UserPreferences getUserPref() {
        if (sUserPref == null) {
            sUserPref = new UserPreferences(CyApplication.getAppContext());
        }
        return sUserPref;
    }

    public static synchronized CommonPreferences getCommonPref() {
        if (sCommonPref == null) {
            sCommonPref = new CommonPreferences(CyApplication.getAppContext());
        }
        return sCommonPref;
    }

    public static synchronized BasePreferences getsBasePref() {
        if (sBasePref == null) {
            sBasePref = new BasePreferences(CyApplication.getAppContext());
        }
        return sBasePref;
    }

    /**
     * Clears the common and base stores. The user store has its own clear().
     */
    public static void clear() {
        getCommonPref().getSharePreferences().edit().clear().apply();
        getsBasePref().clear();
    }

    /**
     * Small settings store with int getters and setters.
     */
    public static class BasePreferences {
        private static final String FILE_NAME = "base_preferences";
        private final SharedPreferences sp;

        BasePreferences(Context context) {
            sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }

        public int getInt(String key, int defValue) {
            return sp.getInt(key, defValue);
        }

        public void putInt(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }

        public void clear() {
            sp.edit().clear().apply();
        }
    }
}

package com.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preference store (privacy consent and other flags). Callers read and write through
 * the SharedPreferences it exposes.
 */
public class CommonPreferences {
    private static final String FILE_NAME = "common_preferences";
    private final SharedPreferences sharePreferences;

    CommonPreferences(Context context) {
        sharePreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharePreferences() {
        return sharePreferences;
    }
}

/*
 * Returns the private preferences file named after the package plus "_preferences", so any context
 * of the app gets the same file.
 */
package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences file (&lt;package&gt;_preferences).
 */
public class SharedPreferenceUtil {

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}

/*
 * Returns the common shared preferences from PreferencesFactory; the context argument is not used.
 */
package com.business.core.libs.privacy

import android.content.Context
import android.content.SharedPreferences

import com.common.prefs.PreferencesFactory

fun getSharedPreference(context: Context): SharedPreferences {
    return PreferencesFactory.getCommonPref().sharePreferences
}

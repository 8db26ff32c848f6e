package com.common.assistant.debug.preference.model

import android.content.SharedPreferences

/**
 * <p>shared_preference文件</p>
 */
data class PreferenceFile(val sharedPreferences: SharedPreferences, val fileName: String, val items: List<PreferenceItem>)

/*
 * Holds one preference entry: its key, its changeable value, the owning SharedPreferences and its
 * stored type.
 */
package com.common.assistant.debug.preference.model

import android.content.SharedPreferences

data class PreferenceItem(val key: String, var value: Any, val sp: SharedPreferences, val type: PreferenceType)

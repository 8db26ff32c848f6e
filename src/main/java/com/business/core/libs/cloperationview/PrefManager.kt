/*
 * Adds a closed ad's id to a private string set in SharedPreferences; null or empty ids and
 * repeated ids leave the set unchanged.
 */
package com.business.core.libs.cloperationview

import android.content.Context

/**
 * Remembers the operation ads the user has closed (id + version).
 */
object PrefManager {
    private const val PREF_NAME = "cl_operation_view"
    private const val KEY_CLOSED_IDS = "closed_ids"

    @JvmStatic
    fun saveId(context: Context, id: String?) {
        if (id.isNullOrEmpty()) return
        val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The set is copied into a new one because the set returned by getStringSet must not be
        // modified in place.
        val ids = HashSet(sp.getStringSet(KEY_CLOSED_IDS, emptySet()) ?: emptySet())
        ids.add(id)
        sp.edit().putStringSet(KEY_CLOSED_IDS, ids).apply()
    }

}

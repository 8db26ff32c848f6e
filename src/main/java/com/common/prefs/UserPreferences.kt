package com.common.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Login state of the current user: the access token (ACToken) and the user id (UID).
 * A missing token means not logged in. Java reads getACToken()/getUID(); Kotlin uses the same
 * methods or the aCToken/uid properties.
 */
class UserPreferences(context: Context) {

    private val sp: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @get:JvmName("aCTokenValue")
    var aCToken: String?
        get() = sp.getString(KEY_AC_TOKEN, null)
        set(value) = sp.edit().putString(KEY_AC_TOKEN, value).apply()

    var uid: String?
        get() = sp.getString(KEY_UID, null)
        set(value) = sp.edit().putString(KEY_UID, value).apply()

    fun getACToken(): String? = aCToken

    fun getUID(): String? = uid

    /**
     * Logs the user out locally: the token is removed, the uid is kept.
     */
    fun clearAcToken() {
        sp.edit().remove(KEY_AC_TOKEN).apply()
    }

    fun clear() {
        sp.edit().clear().apply()
    }

    companion object {
        private const val FILE_NAME = "user_preferences"
        private const val KEY_AC_TOKEN = "ACToken"
        private const val KEY_UID = "UID"
    }
}

/*
 * Persists the cy_auth cookie's value and expiry in a private SharedPreferences file, and rebuilds
 * a full Cookie from those two fields on load. CLAuthCookieJar reads it once at construction and
 * writes it on every change. COOKIE_DOMAIN is also what the jar uses to decide which hosts get the
 * cookie.
 */
package com.business.core.libs.net.authcookie;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Cookie;

public class CLAuthSharedPrefsCookiePersistor {

    private static final String PREF_NAME = "pp_auth_cookie_pref";
    private static final String KEY_NAME_pp_AUTH = "pp_auth_value";
    private static final String KEY_NAME_pp_AUTH_EXPIRED = "pp_auth_expired";
    static final String COOKIE_DOMAIN = "common.com";


    private final SharedPreferences sharedPreferences;

    public CLAuthSharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    private CLAuthSharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Returns the raw stored value with no expiry check, unlike the jar's getters.
     */
    public String getAuthCookieVal(){
        return sharedPreferences.getString(KEY_NAME_pp_AUTH, null);
    }
    Cookie load() {
        String value = sharedPreferences.getString(KEY_NAME_pp_AUTH, null);
        // A missing expiry gives 0, so a value stored without one loads as an already expired
        // cookie.
        long expireAt  = sharedPreferences.getLong(KEY_NAME_pp_AUTH_EXPIRED, 0);

        if(value == null){
            return  null;
        }
        // Only the value and expiry are stored; name, domain, path and the secure and httpOnly
        // flags are always rebuilt with these fixed values.
        return new  Cookie.Builder()
                .name("cy_auth")
                .domain(COOKIE_DOMAIN)
                .path("/")
                .secure()
                .httpOnly()
                .value(value)
                .expiresAt(expireAt)
                .build();
    }

    void save(Cookie cookie) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_NAME_pp_AUTH, cookie.value());
        editor.putLong(KEY_NAME_pp_AUTH_EXPIRED, cookie.expiresAt());
        // commit writes synchronously, so the value is on disk before the caller goes on.
        editor.commit();
    }

    public void clear() {
        // Clears the whole preferences file, removing both keys at once.
        sharedPreferences.edit().clear().commit();
    }
}

/*
 * Stores one hex public key string in device-protected shared preferences, which are readable
 * before the first unlock after boot; an unset key reads as the empty string.
 */
package com.business.core.libs.clutils.oaid.huawei;

import android.content.Context;
import android.content.SharedPreferences;

class HuaWeiPrefManager {
    private SharedPreferences sharedPreferences;

    HuaWeiPrefManager(Context context) {
        Context storageContext = context.createDeviceProtectedStorageContext();
        sharedPreferences = storageContext.getSharedPreferences("pss_market", 0);
    }

    String getPublicKeyHex() {
        return sharedPreferences.getString("fruit_name", "");
    }

    void setPublicKeyHex(String publicKeyHex) {
        sharedPreferences.edit().putString("fruit_name", publicKeyHex).apply();
    }
}

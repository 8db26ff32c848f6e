package com.business.core.libs.clutils.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device identifiers that privacy rules say to read only once; each is read on first use and kept
 * for the rest of the process.
 */
public class PrivacyDataHolder {

    private static String sAndroidId;
    private static String sPhoneModel;
    private static String sPhoneBrand;

    @SuppressLint("HardwareIds")
    public static synchronized String getAndroidId(Context context) {
        if (sAndroidId == null && context != null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            sAndroidId = id == null ? "" : id;
        }
        return sAndroidId == null ? "" : sAndroidId;
    }

    public static synchronized String getPhoneModel() {
        if (sPhoneModel == null) {
            sPhoneModel = Build.MODEL == null ? "" : Build.MODEL;
        }
        return sPhoneModel;
    }

    public static synchronized String getPhoneBrand() {
        if (sPhoneBrand == null) {
            sPhoneBrand = Build.BRAND == null ? "" : Build.BRAND;
        }
        return sPhoneBrand;
    }
}

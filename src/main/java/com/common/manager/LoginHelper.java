/*
 * Static login helpers: every ensureLogin overload fills its missing arguments with null and
 * delegates to the four-argument form. That form returns true when the user counts as logged in;
 * otherwise it calls jumpJiaKaoTongLogin with the same arguments and returns false.
 * getNetworkOperatorName reads the operator name from the telephony service.
 */
package com.common.manager;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.prefs.PreferencesFactory;
import com.common.utils.LoginUtil;

public class LoginHelper {
    /**
     * Returns null when the context supplies no telephony service.
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
             return tm.getNetworkOperatorName();
        }

        return null;
    }

    public static boolean ensureLogin(Context context) {
        return ensureLogin(context, null, null, null);
    }

    public static boolean ensureLogin(Context context, String source) {
        return ensureLogin(context, null, null, source);
    }

    public static boolean ensureLogin(Context context, Integer requestCode) {
        return ensureLogin(context, requestCode, null, null);
    }

    public static boolean ensureLogin(Context context, String routeId, String source) {
        return ensureLogin(context, null, routeId, source);
    }

    public static boolean ensureLogin(Context context, Integer requestCode, String source) {
        return ensureLogin(context, requestCode, null, source);
    }

    public static boolean ensureLogin(Context context, Integer requestCode, String routeId, String source) {
        // Both checks must pass: a started-up login state with an empty stored UID still goes to
        // the login jump.
        if (isLogin() && !TextUtils.isEmpty(PreferencesFactory.getUserPref().getUID())) {
            return true;
        }
        jumpJiaKaoTongLogin(context, requestCode, routeId, source);
        return false;
    }

    public static boolean isLogin() {
        return LoginUtil.isStartUp();
    }

    public static boolean ensureUserInfo(Context context) {
        return true;
    }

    public static void jumpJiaKaoTongLogin(Context context, Integer requestCode, String routeId, String source) {
    }
}

/*
 * Checks whether an app-op is allowed for this package by calling the hidden
 * AppOpsManager.checkOp(int, int, String) through reflection. checkFloatWindowPermission passes op
 * code 24 to checkOp. Any failure in the reflective lookup or call is logged and reported as not
 * allowed.
 */
package com.common.assistant.toast.permission.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.util.Log;

import java.lang.reflect.Method;

public class MeizuUtils {

    private static final String TAG = "MeizuUtils";

    public static boolean checkFloatWindowPermission(Context context) {
        return checkOp(context, 24); // AppOpsManager.OP_SYSTEM_ALERT_WINDOW
    }

    private static boolean checkOp(Context context, int op) {
        boolean result = false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class cls = AppOpsManager.class;
            Method method = cls.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder transaction, Binder.getCallingUid returns this process's own uid.
            Object invoke = method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as granted; every other mode returns false.
            result = (int) invoke == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return result;
    }
}

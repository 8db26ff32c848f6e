/*
 * Shows short or long toasts through ToastUtils and drops null or empty text. It also keeps at
 * most one blocking loading dialog in the static sLoading, because showLoading always closes the
 * previous dialog before opening a new one.
 */
package com.common.assistant.toast.etoast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.AppDefine;

/**
 * Toast helper backed by BlankJ ToastUtils, plus one app-wide loading dialog on the top activity.
 */
public final class EToastUtils {
    /**
     * Holds the dialog last opened by showLoading, or null; dismissLoading clears it.
     */
    private static ProgressDialog sLoading;

    private EToastUtils() {
    }

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * The context is not used; the message goes to show(String).
     */
    public static void show(Context context, String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }

    /**
     * Shown only in dev mode.
     */
    public static void showDebug(String msg) {
        if (AppDefine.isDevModeOpen()) {
            show(msg);
        }
    }

    public static void showLoading(String msg) {
        // Closing any earlier dialog first keeps sLoading tracking a single dialog.
        dismissLoading();
        Activity activity = ActivityUtils.getTopActivity();
        // With no live top activity nothing is shown, and sLoading stays null after the dismiss
        // above.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        // The back key cannot cancel it, so it closes only through dismissLoading.
        dialog.setCancelable(false);
        dialog.show();
        sLoading = dialog;
    }

    public static void dismissLoading() {
        ProgressDialog dialog = sLoading;
        // The field is cleared before dismiss, so a dismiss that throws still leaves no stale
        // reference.
        sLoading = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the owning activity is already gone
            }
        }
    }
}

// Stand-in for com.tencent.tauth.Tencent of the Tencent QQ open SDK (not served by the registry).
// Written from the app's call sites. Mobile QQ cannot be reached here, so login and share requests
// answer through the app's listener that QQ is not installed; the app checks for QQ before calling
// and otherwise shows its own "get QQ" dialog.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * QQ login and share entry point for one app id.
 */
public class Tencent {

    /** Error code reported when mobile QQ is not available. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;
    private static final String MSG_QQ_NOT_INSTALLED = "QQ is not installed";

    private final QQToken mToken;
    private String mAccessToken;
    private String mOpenId;
    private long mExpiresAt;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** Starts a QQ login; returns a negative value when it could not be started. */
    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return -1;
    }

    /** Sets the token from a login answer; expires is the lifetime in seconds. */
    public void setAccessToken(String token, String expires) {
        mAccessToken = token;
        try {
            mExpiresAt = System.currentTimeMillis() + Long.parseLong(expires) * 1000L;
        } catch (NumberFormatException e) {
            mExpiresAt = 0;
        }
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /**
     * Hands a QQ activity result to the listener. No QQ activity is ever started here, so there
     * is never a result to handle.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Answers on the main thread, as the SDK does. */
    static void notInstalled(IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, MSG_QQ_NOT_INSTALLED)));
        }
    }
}

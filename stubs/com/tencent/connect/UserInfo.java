// Stand-in for com.tencent.connect.UserInfo of the Tencent QQ open SDK (not served by the
// registry). Written from the app's call sites. The QQ user-info API cannot be reached here, so
// the request answers through the app's listener with an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Fetches the signed-in QQ user's profile.
 */
public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onError(new UiError(-6, "QQ is not installed")));
        }
    }
}

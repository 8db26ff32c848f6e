// Stand-in for com.shlogin.sdk.OneKeyLoginManager of the Shanyan one-key login SDK (a vendor
// AAR, not served by the registry). Written from the app's call sites. The carrier service behind
// the SDK is not available here, so every request (init, number pre-fetch, login page) answers
// with a failure code through the callback the app registers (never the success code 1022), and
// the app falls back to its other sign-in paths.
package com.shlogin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shlogin.sdk.tool.LoginUIConfig;

/**
 * Entry point of one-key (carrier number) login: SDK initialisation and pre-fetching the phone
 * number.
 */
public final class OneKeyLoginManager {

    /** Failure code reported for every request: the one-key login service is not available. */
    private static final int CODE_UNAVAILABLE = 1023;
    private static final String MSG_UNAVAILABLE = "{\"innerCode\":-1,\"innerDesc\":\"one-key login service not available\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Initialises the SDK; the result arrives on the main thread. */
    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            mMainHandler.post(() -> listener.getInitStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
        }
    }

    /** Pre-fetches the masked phone number; the result arrives on the main thread. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) {
            mMainHandler.post(() -> listener.getPhoneInfoStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
        }
    }

    /** The look of the page that {@link #openLoginAuth} opens. */
    public void setAuthThemeConfig(LoginUIConfig config) {
    }

    /**
     * Opens the one-key page for the pre-fetched number; the result arrives on the main thread (code
     * 1022 with the number's token as {"token":...}). Without a number no page opens.
     */
    public void openLoginAuth(OneKeyLoginListener listener) {
        if (listener != null) {
            mMainHandler.post(() -> listener.getOneKeyLoginStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
        }
    }

    /** Closes the one-key page; none is open here. */
    public void finishAuthActivity() {
    }

    /** Result of {@link #init}: code 1022 is success. */
    public interface InitListener {
        void getInitStatus(int code, String result);
    }

    /** Result of {@link #getPhoneInfo}: code 1022 is success. */
    public interface GetPhoneInfoListener {
        void getPhoneInfoStatus(int code, String result);
    }

    /** Result of {@link #openLoginAuth}: code 1022 is success. */
    public interface OneKeyLoginListener {
        void getOneKeyLoginStatus(int code, String result);
    }
}

package com.common.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.common.model.bean.LoginInfo;
import com.common.prefs.PreferencesFactory;
import com.common.presenter.viewinterface.IChangePhoneNumView;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态
 *
 * Keeps the local login state: the first-start flag, the saved login token and the login-state
 * listeners. The account's access token in user preferences also counts as logged in. Logging in
 * itself happens in the login screens (phone, WeChat, one-key), which call saveLogin afterwards;
 * the code and phone requests below have no endpoint here and report a failure to the listener.
 */
public class LoginModel implements ILoginModel {
    private static final String PREFS_NAME = "login_model";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_TOKEN = "token";
    private static final String NOT_SUPPORTED = "请在登录页登录";

    private static LoginModel sInstance;

    private final List<LoginStateListener> mStateListeners = new ArrayList<>();
    private LoginListener mLoginListener;
    private ChangePhoneListener mChangeListener;

    private LoginModel() {
    }

    public static synchronized LoginModel create() {
        if (sInstance == null) {
            sInstance = new LoginModel();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True on the first call after install; later calls return false.
     */
    @Override
    public boolean isFirstStartApp() {
        SharedPreferences sp = prefs();
        boolean first = sp.getBoolean(KEY_FIRST_START, true);
        if (first) {
            sp.edit().putBoolean(KEY_FIRST_START, false).apply();
        }
        return first;
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(PreferencesFactory.getUserPref().getACToken())
                || !TextUtils.isEmpty(prefs().getString(KEY_TOKEN, null));
    }

    /**
     * Null when no token is known.
     */
    @Override
    public LoginInfo getLoginInfo() {
        String token = prefs().getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            token = PreferencesFactory.getUserPref().getACToken();
        }
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        LoginInfo info = new LoginInfo();
        info.token = token;
        return info;
    }

    /**
     * Stores the token and tells the state listeners about the login.
     */
    @Override
    public void saveLogin(LoginInfo loginInfo) {
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.token)) {
            return;
        }
        prefs().edit().putString(KEY_TOKEN, loginInfo.token).apply();
        for (LoginStateListener listener : new ArrayList<>(mStateListeners)) {
            listener.onLogin();
        }
    }

    @Override
    public void sendMsg(String mobile) {
        notSupported();
    }

    @Override
    public void sendVoiceCode(String mobile) {
        notSupported();
    }

    @Override
    public void login(String mobile, String code) {
        notSupported();
    }

    @Override
    public void login(String mobile, String code, String recommendCode) {
        notSupported();
    }

    @Override
    public void loginByPassword(String mobile, String password) {
        notSupported();
    }

    /**
     * Clears the saved token and the access token, then tells the state listeners.
     */
    @Override
    public void logout() {
        clearSharedPreferReserve();
        PreferencesFactory.getUserPref().clearAcToken();
        for (LoginStateListener listener : new ArrayList<>(mStateListeners)) {
            listener.onLogout();
        }
    }

    @Override
    public void sendChangeCode(String mobile) {
        notSupported();
    }

    @Override
    public void sendChangeCode(String mobile, String captcha, String seccode) {
        notSupported();
    }

    @Override
    public void changePhone(String mobile, String code) {
        if (mChangeListener != null) {
            mChangeListener.onPhoneError();
        }
    }

    @Override
    public void updatePhone(String old_mobile, String new_mobile, String code, String vef_token, IChangePhoneNumView mView) {
        if (mChangeListener != null) {
            mChangeListener.onPhoneError();
        }
    }

    @Override
    public void setLoginCallBack(LoginListener listener) {
        mLoginListener = listener;
    }

    @Override
    public void clearSharedPreferReserve() {
        prefs().edit().remove(KEY_TOKEN).apply();
    }

    @Override
    public void setChangeListener(ChangePhoneListener listener) {
        mChangeListener = listener;
    }

    @Override
    public void registerLoginStateListener(LoginStateListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    @Override
    public void unregisterLoginStateListener(LoginStateListener listener) {
        mStateListeners.remove(listener);
    }

    private void notSupported() {
        if (mLoginListener != null) {
            mLoginListener.onLoginFail(NOT_SUPPORTED);
        }
    }
}

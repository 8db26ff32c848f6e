/*
 * Answers login questions from stored state and clears that state on logout. Binding and
 * need-login depend only on a non-empty access token in the user preferences. Start-up depends on
 * whether a stored user info object exists, so the two answers can disagree. logout does its
 * clearing on a ThreadPool worker and only then hands the callback to BackgroundExecutor.goMain.
 */
package com.common.utils;

import android.content.Context;

import com.business.core.DataStore;
import com.business.core.common.util.StringUtils;
import com.business.model.UserInfoModel;
import com.common.bis.agent.ThreadPool;
import com.common.callback.ISimpleCallback;
import com.common.prefs.PreferencesFactory;

/**
 * 登陆工具类
 */

public class LoginUtil {

    /**
     * 是否已绑定
     * 只根据accessToken 来判断是否已经绑定
     */
    public static boolean isBindMobile() {
        return !StringUtils.isEmptyNull(PreferencesFactory.getUserPref().getACToken());
    }

    /**
     * 是否需要登陆
     */
    public static boolean isNeedLogin(Context activity) {
        // The context is not used.
        return !isBindMobile();
    }

    public static boolean verifyLogin(Context context) {
        if (isStartUp()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前用户是否已经启动登陆，即本地是否存有用户信息， 返回true标识已启动登陆，反之没有
     */
    public static boolean isStartUp() {
        return UserInfoModel.create().getUserInfo() != null;
    }

    /**
     * 退出登陆
     */
    public static void logout(final ISimpleCallback callback) {
        logout(callback, true);
    }

    public static void logout(final ISimpleCallback callback, boolean removeCmissKey) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The user preferences and saved user info are cleared before the shared
                // preferences and DataStore, and the callback runs only after all four steps.
                PreferencesFactory.getUserPref().clear();
                UserInfoModel.create().saveIUserInfo(null);
                PreferencesFactory.clear();
                DataStore.reset();
                BackgroundExecutor.goMain(() -> {
                    if (callback != null) {
                        callback.success();
                    }
                });
            }
        });
    }
}
